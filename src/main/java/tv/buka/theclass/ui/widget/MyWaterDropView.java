/*
 * Extends WaterDropView so that an optional listener is told each time onPull runs, before the
 * base class handles the pull with the same arguments.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelveto.pulllayout.WaterDropView;

public class MyWaterDropView extends WaterDropView {

    /**
     * May stay null; pulls then behave exactly as in the base class.
     */
    OnPullListener listener;

    public void setListener(OnPullListener listener) {
        this.listener = listener;
    }

    public MyWaterDropView(Context context) {
        super(context);
    }

    public MyWaterDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWaterDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onPull(float dy, boolean always) {
        if (listener != null) {
            listener.onPull();
        }
        super.onPull(dy, always);
    }

    /**
     * The callback carries no pull distance; it only signals that a pull step happened.
     */
    public interface OnPullListener {
        void onPull();
    }
}
