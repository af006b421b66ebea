/*
 * Callback interface with one method for a newly selected tab position and one for a reselected
 * one.
 */
package tv.buka.theclass.ui.widget.tablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
