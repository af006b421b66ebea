/*
 * Bundles arguments for an image viewer: the starting position, a list of image URLs and a mode
 * whose two values are named by MODE_MOMENTS and MODE_MOMENTING.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerInfo implements Serializable {
    public static final int MODE_MOMENTS = 0;
    public static final int MODE_MOMENTING = 1;

    public int position;
    public String img;
    public List<String> imgUrls;
    public int mode; // 0:查看动态 1:发动态时查看图片

    /**
     * Keeps the caller's list reference as given.
     */
    public ImageViewerInfo(int position, List<String> imgUrls, int mode) {
        this.position = position;
        this.imgUrls = imgUrls;
        this.mode = mode;
    }

    /**
     * Wraps the single image in a new one-element list so imgUrls is filled as in the other
     * constructor; the img field stays null.
     */
    public ImageViewerInfo(int position, String img, int mode) {
        this.position = position;
        List<String> imgs = new ArrayList<>();
        imgs.add(img);
        this.imgUrls = imgs;
        this.mode = mode;
    }
}
