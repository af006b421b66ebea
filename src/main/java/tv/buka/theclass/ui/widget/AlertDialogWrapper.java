/*
 * Wraps an AlertDialog that shows a custom layout with a title, up to four text options, an
 * emphasized single item and confirm/cancel buttons. The constructor shows the dialog and installs
 * the layout at once. Chained builder calls then reveal views, and each revealed option or single
 * item is registered in showingOptions. Tapping an option stores its number 1 to 4 in
 * mOptionChecked and recolours the text. The confirm handler reads and resets that number, or
 * shows a toast instead when several views are counted but none is chosen.
 */
package tv.buka.theclass.ui.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

/**
 * 封装AlertDialog
 */

public class AlertDialogWrapper {

    private static final String TAG = "AlertDialogWrapper";
    private AlertDialog mAlertDialog;
    private TextView    tvSingle;
    private TextView    tvOption1;
    private TextView    tvOption2;
    private TextView    tvOption3;
    private TextView    tvOption4;

    private View vLine2;
    private View vLine3;
    private View vLine4;
    /**
     * Its size decides whether a selection is required and whether option clicks are handled.
     * Being a set, revealing the same view twice counts it once.
     */
    private Set<TextView> showingOptions;  //正在显示的options
    private TextView mLastTvSelect;     //上一个被选中的TextView用于取消选中
    /**
     * Number of the chosen option, 1 to 4, or 0 when none. It is cleared by the default cancel
     * listener and whenever getOptionChecked reads it.
     */
    private int      mOptionChecked;
    private View     tvSure;
    private LinearLayout mBtnLayout;
    private View tv_cancel;
    private View centerLine;
    private TextView tvTitle;
    private String mToastMsg = "请至少选择一个选项";  //提示信息

    public AlertDialogWrapper(Context context) {
        // Shown before init, so the content view set there replaces the dialog's own content
        // rather than being replaced when the dialog first shows.
        mAlertDialog = new AlertDialog.Builder(context).setCancelable(true).create();
        mAlertDialog.show();
        init();
    }

    private AlertDialogWrapper init() {

        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_select_gender);

        tv_cancel = window.findViewById(R.id.tv_cancel);
        tvSure = window.findViewById(R.id.tv_sure);

        centerLine = window.findViewById(R.id.center_line);
        mBtnLayout = (LinearLayout) window.findViewById(R.id.btn_layout);
        // Default cancel behaviour: close the dialog and clear the selection, so a later confirm
        // on the same wrapper does not report a stale choice.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mAlertDialog.dismiss();
                mOptionChecked = 0;
            }
        });

        showingOptions = new HashSet<>();
        return this;
    }

    /**
     * 没有选择选项时的提示
     * @param msg
     * @return
     */
    public AlertDialogWrapper toastMsg(String msg) {
        // Read only inside onSure's click handler, so this may be called before or after onSure.
        mToastMsg = msg;
        return this;
    }

    public AlertDialogWrapper title(String title) {
        // Looked up on each call rather than in init, so tvTitle stays null until title is called.
        tvTitle = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 隐藏确定按钮
     * @return
     */
    public AlertDialogWrapper hideTrue() {
        // Hides the whole button row, which holds the cancel view and divider as well as confirm.
        mBtnLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * 隐藏取消按钮
     * @return
     */
    public AlertDialogWrapper hideCancel() {
        // Hides the divider together with the cancel view.
        centerLine.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        return this;
    }

    /**
     * 重点强调项的点击事件,点击后关闭对话框
     * @param singleOn Call Intger:1
     * @return
     */
    public AlertDialogWrapper singleOnClick(final Action1<Integer> singleOn) {
        // tvSingle is assigned only by single or singleTitle, so one of them must run before this.
        // The callback always receives 1, whatever mOptionChecked holds.
        tvSingle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mAlertDialog.dismiss();
                singleOn.call(1);
            }
        });
        return this;
    }

    /**
     * 设置第一个选项
     * @param title         文字
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option1(final String title) {
        // Each optionN call looks up its view, routes its clicks to onOptionClick with number N,
        // shows it and adds it to showingOptions.
        tvOption1 = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_option1);
        tvOption1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onOptionClick(tvOption1, 1);
            }
        });
        tvOption1.setText(title);
        tvOption1.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption1);

        return this;
    }

    /**
     * 设置第二个选项
     * @param title         文字
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option2(final String title) {
        tvOption2 = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_option2);
        tvOption2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onOptionClick(tvOption2, 2);
            }
        });
        // Options 2 to 4 also reveal their separator view v_lineN; option 1 has none.
        vLine2 = mAlertDialog.getWindow().findViewById(R.id.v_line2);
        tvOption2.setText(title);
        tvOption2.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption2);
        return this;
    }

    /**
     * 设置第三个选项
     * @param title         文字
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option3(final String title) {
        Window window = mAlertDialog.getWindow();
        tvOption3 = (TextView) window.findViewById(R.id.tv_option3);
        tvOption3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onOptionClick(tvOption3, 3);
            }
        });
        vLine3 = window.findViewById(R.id.v_line3);
        tvOption3.setText(title);
        tvOption3.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption3);
        return this;
    }

    /**
     * 设置第四个选项
     * @param title         文字
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option4(final String title) {
        Window window = mAlertDialog.getWindow();
        tvOption4 = (TextView) window.findViewById(R.id.tv_option4);
        tvOption4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onOptionClick(tvOption4, 4);
            }
        });
        vLine4 = window.findViewById(R.id.v_line4);
        tvOption4.setText(title);
        tvOption4.setVisibility(View.VISIBLE);
        vLine4.setVisibility(View.VISIBLE);
        showingOptions.add(tvOption4);
        return this;
    }

    /**
     * 重点强调
     * @param title  文字
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper single(final String title) {
        tvSingle = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_single);
        tvSingle.setText(title);
        // Gets no click listener here but still counts in showingOptions. It raises the option
        // count without being selectable unless singleOnClick is set.
        tvSingle.setTextColor(UIUtil.getColor(R.color.black_text));
        tvSingle.setVisibility(View.VISIBLE);
        showingOptions.add(tvSingle);
        return this;
    }

    /**
     * 重点强调 (单选项)
     * @param title  文字
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper singleTitle(final String title) {
        // Uses a different view than single but stores it in the same field, so whichever of the
        // two runs last is the one singleOnClick binds.
        tvSingle = (TextView) mAlertDialog.getWindow().findViewById(R.id.tv_single_title);
        tvSingle.setText(title);
        tvSingle.setTextColor(UIUtil.getColor(R.color.black_text));
        tvSingle.setVisibility(View.VISIBLE);
        showingOptions.add(tvSingle);
        return this;
    }

    /**
     * 设置第一个选项
     * @param resid         文字StringRes
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option1(@StringRes int resid) {
        // Resolves the string with the dialog's context and delegates to the String overload.
        return option1(mAlertDialog.getContext().getString(resid));
    }

    /**
     * 设置第二个选项
     * @param resid         文字StringRes
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option2(@StringRes int resid) {
        return option2(mAlertDialog.getContext().getString(resid));
    }

    /**
     * 设置第三个选项
     * @param resid         文字StringRes
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option3(@StringRes int resid) {
        return option3(mAlertDialog.getContext().getString(resid));
    }

    /**
     * 设置第四个选项
     * @param resid         文字StringRes
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper option4(@StringRes int resid) {
        return option4(mAlertDialog.getContext().getString(resid));
    }

    /**
     * 显示需要强调的标志
     * @param resid          文字StringRes
     * @return AlertDialogWrapper
     */
    public AlertDialogWrapper single(@StringRes int resid) {
        return single(mAlertDialog.getContext().getString(resid));
    }

    /**
     * 确定按钮点击事件
     * 有多个选项但没有选中时 显示提示文字
     * 否则关闭对话框并返回选中的选项
     * @param onSure
     */
    public AlertDialogWrapper onSure(final Action1<Integer> onSure) {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A choice is required only when more than one view is counted. Example: option1
                // and option2 shown and none tapped gives the toast and the dialog stays open.
                // With only option1 shown, onSure gets 0 unless setSingleOption stored a value.
                if (mOptionChecked == 0 && getOptionSize() > 1) {
                    ToastUtil.showToast(mToastMsg);
                } else {
                    mAlertDialog.dismiss();
                    // getOptionChecked clears the selection, so the callback receives the choice
                    // only once.
                    onSure.call(getOptionChecked());
                }
            }
        });
        return this;
    }

    public AlertDialogWrapper onCancel(View.OnClickListener clickListener) {
        // Replaces the default listener from init, which dismissed the dialog and cleared the
        // selection; the given listener must do that itself if needed.
        tv_cancel.setOnClickListener(clickListener);
        return this;
    }

    /**
     * 正在显示的选项
     * @return 数量
     */
    private int getOptionSize() {
        return showingOptions.size();
    }

    /**
     * 选中 1-4 0没有选中选项
     * @return Option
     */
    private int getOptionChecked() {
        int option = mOptionChecked;
        mOptionChecked = 0; //重置选中状态
        return option;
    }

    public void setSingleOption(int option) {
        // Presets the value onSure reports, for example when only one view is counted and taps on
        // it are ignored.
        mOptionChecked = option;
    }

    /**
     * 选中时将上一个选的取消
     * @param select TextView
     * @param option 1-4
     */
    private void onOptionClick(TextView select, int option) {
        //只有一个选项时不处理点击
        if (getOptionSize() != 1) {
            // With exactly one counted view the click is ignored, so mOptionChecked keeps whatever
            // setSingleOption gave.
            mOptionChecked = option;
            select.setTextColor(UIUtil.getColor(R.color.colorAccent));

            // Restores the primary colour on the previous selection. Tapping the same view again
            // keeps its accent colour.
            if (mLastTvSelect != null && mLastTvSelect != select) {
                mLastTvSelect.setTextColor(UIUtil.getColor(R.color.textColorPrimary));
            }

            mLastTvSelect = select;

            LogUtil.d(TAG, "选择option" + mOptionChecked);
        }
    }

    public void show() {
        // Does not display anything, since the constructor already showed the dialog. It only
        // disables clicks on a lone counted view, so it must be called after the option methods.
        if (getOptionSize() == 1) {
            //只有一个选项的话 option不能被点击
            showingOptions.iterator().next().setClickable(false);
        }
    }
}
