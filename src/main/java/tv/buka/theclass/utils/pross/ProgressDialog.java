/*
 * A progress dialog whose content is a 40dp square spinner, built in setContentView and run at
 * full animation speed.
 */
package tv.buka.theclass.utils.pross;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ProgressDialog extends BaseProgressDialog {

    private static final float ANIMATE_SPEED = 1.0f;
    private SpinView mIndeterminateView;

    @Override
    protected View setContentView() {
        // The spinner is kept in a field so setAnimationSpeed can reach it, so that method needs
        // setContentView to have run first.
        mIndeterminateView = new SpinView(getContext());
        mIndeterminateView.setAnimationSpeed(ANIMATE_SPEED);

        int width = Helper.dpToPixel( 40, getContext());
        int height = Helper.dpToPixel(40, getContext());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        mIndeterminateView.setLayoutParams(lp);

        return mIndeterminateView;
    }

    public ProgressDialog(Context context) {
        super(context);
    }

    public void setAnimationSpeed(int scale) {
        mIndeterminateView.setAnimationSpeed(scale);
    }

}
