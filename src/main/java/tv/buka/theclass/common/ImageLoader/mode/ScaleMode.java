/*
 * Integer codes for the two scaling choices, center crop and fit center.
 */
package tv.buka.theclass.common.ImageLoader.mode;

public interface ScaleMode {

    int Center_Crop = 1;
    int Fit_Center = 2;
}
