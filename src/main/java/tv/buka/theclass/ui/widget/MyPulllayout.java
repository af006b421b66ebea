/*
 * Makes the library's PullLayout available in this package, passing every argument of all three
 * view constructors to the superclass unchanged.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelveto.pulllayout.PullLayout;

public class MyPulllayout extends PullLayout {
    public MyPulllayout(Context context) {
        super(context);
    }

    /**
     * Android calls this two-argument form when it inflates the view from an XML layout.
     */
    public MyPulllayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPulllayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
