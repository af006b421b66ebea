/*
 * Presents a centred, full-width report dialog with four selectable items and a commit button.
 * Every constructor funnels into init, which sets the window layout and content and binds the icon
 * fields. The bindings are dropped when the dialog leaves the window and restored when it returns.
 * onClick keeps at most one icon checked by resetting all four before it marks the clicked item.
 */
package tv.buka.theclass.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;

public class ReportDialog extends Dialog{
    @Bind(R.id.icon1)
    ImageView icon1;
    @Bind(R.id.icon2)
    ImageView icon2;
    @Bind(R.id.icon3)
    ImageView icon3;
    @Bind(R.id.icon4)
    ImageView icon4;

    BaseActivity mActivity;

    public ReportDialog(BaseActivity context) {
        super(context);
        init(context);
    }

    public ReportDialog(BaseActivity context, int theme) {
        super(context, theme);
        init(context);
    }

    public ReportDialog(BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The content view is set before ButterKnife.bind so that the ids it looks up exist. The
     * transparent background lets the layout's own drawing show instead of the default dialog
     * window background.
     */
    private void init(BaseActivity mActivity){
        this.mActivity = mActivity;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_report);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding again here restores the icon fields after an earlier detach cleared them. On the
        // first show it simply reassigns the same views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the bound icon fields once the dialog leaves the window. They are bound again in
        // onAttachedToWindow.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.commit})
    public void onClick(View view){
        // Resetting first makes the selection exclusive: tapping item3 after item1 leaves only
        // icon3 checked. A commit tap also runs this reset before dismiss, so all icons are
        // unchecked when the dialog closes.
        initIcon();
        switch (view.getId()){
            case R.id.item1:
                icon1.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.item2:
                icon2.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.item3:
                icon3.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.item4:
                icon4.setImageResource(R.drawable.icon_checked);
                break;
            case R.id.commit:
                dismiss();
                break;
        }
    }

    private void initIcon(){
        icon1.setImageResource(R.drawable.icon_unchecked);
        icon2.setImageResource(R.drawable.icon_unchecked);
        icon3.setImageResource(R.drawable.icon_unchecked);
        icon4.setImageResource(R.drawable.icon_unchecked);
    }
}
