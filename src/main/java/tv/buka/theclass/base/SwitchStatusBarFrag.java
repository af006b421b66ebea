/*
 * Fragment base that calls its private showTop hook when the fragment starts and again whenever it
 * is unhidden. Subclasses can call showTop(boolean) to pass a top-bar flag to MainActivity; with
 * any other host activity, that call does nothing.
 */
package tv.buka.theclass.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import tv.buka.theclass.ui.activity.MainActivity;

public abstract class SwitchStatusBarFrag<T> extends BaseFragment<T> {
    @Override
    public void onStart() {
        super.onStart();
        showTop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden){
            showTop();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void showTop() {
    }

    protected void showTop(boolean isShowTop) {
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showTop(isShowTop);
        }
    }

}
