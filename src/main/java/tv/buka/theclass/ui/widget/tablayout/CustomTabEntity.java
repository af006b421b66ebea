/*
 * Supplies one tab's title and the drawable resource ids for its selected and unselected states.
 */
package tv.buka.theclass.ui.widget.tablayout;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();
    @DrawableRes
    int getTabUnselectedIcon();//tab图标未选中时的显示

}
