/*
 * Wraps ScrollView so that a single registered callback hears of every scroll position change,
 * with both the new and the old offsets.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to a callback.
 */
public class RecyclerScrollView extends ScrollView {

    private OnScrollChangedCallBack mCallBack;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedCallBack(OnScrollChangedCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is optional; with none set, the view scrolls as a plain ScrollView.
        if (mCallBack != null) {
            mCallBack.onChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedCallBack {
        void onChanged(int l, int t, int oldl, int oldt);
    }
}
