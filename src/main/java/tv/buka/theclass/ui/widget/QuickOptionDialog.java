/*
 * Shows a full-width dialog pinned to the bottom of the screen, with three text options and a
 * cancel row, each separated from the next by a line. The constructor inflates and wires the
 * views, so text, visibility and the listener can all be set before show(). Every click dismisses
 * the dialog first; clicks on rows other than cancel then go to the listener if one is set.
 */
package tv.buka.theclass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tv.buka.theclass.R;

/**
 * Bottom sheet with up to three options and a cancel row. An option click dismisses the sheet and
 * hands the option's view to the listener, which tells the options apart by view id
 * (tv_option_first, tv_photograph, tv_select).
 */
public class QuickOptionDialog extends Dialog implements View.OnClickListener {

    private TextView mOption1;
    private TextView mOption2;
    private TextView mOption3;
    private View mLine1;
    private View mLine2;

    private OnQuickOptionFormClick mListener;

    public QuickOptionDialog(Context context) {
        super(context, R.style.quick_option_dialog);
        init();
    }

    private void init() {
        View view = getLayoutInflater().inflate(R.layout.dialog_quick_option, null);
        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        mOption1 = (TextView) view.findViewById(R.id.tv_option_first);
        mOption2 = (TextView) view.findViewById(R.id.tv_photograph);
        mOption3 = (TextView) view.findViewById(R.id.tv_select);
        mLine1 = view.findViewById(R.id.line_option_first);
        mLine2 = view.findViewById(R.id.line_photograph);
        // All four rows share this dialog as their click handler; onClick tells them apart by view
        // id.
        mOption1.setOnClickListener(this);
        mOption2.setOnClickListener(this);
        mOption3.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pins the window to the bottom and stretches it to the screen width, with the height
        // following the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOptionText(String option1, String option2, String option3) {
        mOption1.setText(option1);
        mOption2.setText(option2);
        mOption3.setText(option3);
    }

    /**
     * Hides the first option.
     */
    public void setOptionHind(boolean hide) {
        // The divider line is hidden or shown together with the option, so no stray line remains.
        mOption1.setVisibility(hide ? View.GONE : View.VISIBLE);
        mLine1.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the second option.
     */
    public void setOPtion2Hide(boolean hide) {
        mOption2.setVisibility(hide ? View.GONE : View.VISIBLE);
        mLine2.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionFormClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed for every row, cancel included, before the listener runs.
        dismiss();
        if (v.getId() != R.id.tv_cancel && mListener != null) {
            mListener.onQuickOptionClick(v);
        }
    }

    public interface OnQuickOptionFormClick {
        void onQuickOptionClick(View v);
    }
}
