/*
 * Shows a bottom-anchored comment input popup whose submit button is enabled only while the field
 * has text. Submitted text is trimmed and passed to an ICommentDataListener, which also hears
 * isShowPop(true) on each show and isShowPop(false) on every close path. The listener is called
 * without a null check, so setCommentDetailListener must come before showing or using the popup. A
 * static helper uses reflection to clear InputMethodManager fields that still hold views of a
 * given context.
 */
package tv.buka.theclass.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.ToastUtil;

public class CommetPop extends PopupWindow {


    private TextView submit;
    private EditText editText;
    private FrameLayout frameLayout;
    private TextView cancel;
    private Activity context;
    private ICommentDataListener listener;
    private String content;
    private InputMethodManager imm;
    private String mUserName;
    private View popView;

    public String getUserName() {
        return mUserName;
    }

    public CommetPop(int width, int height, Activity ctx) {
        super(width, height);
        context = ctx;
        init(ctx);
    }

    private void init(final Context context) {
        setOutsideTouchable(true);
        setFocusable(true);
        update();
        ColorDrawable cd = new ColorDrawable(0x99000000);
        setBackgroundDrawable(cd);
        popView = LayoutInflater.from(context).inflate(R.layout.pop_read_comment, null);
        frameLayout = (FrameLayout) popView.findViewById(R.id.frameLayout);
        submit = (TextView) popView.findViewById(R.id.submit);
        editText = (EditText) popView.findViewById(R.id.edit);
        cancel = (TextView) popView.findViewById(R.id.cancel);
        editText.setTextIsSelectable(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, including only spaces, enables submit; the submit handler trims the
                // text and shows a toast when nothing remains.
                if (s.length() > 0) {
                    submit.setTextColor(context.getResources().getColor(R.color.button_37acf4));
                    submit.setEnabled(true);
                } else {
                    submit.setTextColor(context.getResources().getColor(R.color.text_888888));
                    submit.setEnabled(false);
                }
            }
        });
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on this area reopens the popup with the stored user name, re-running the
                // focus, keyboard and hint logic.
                showPop(mUserName);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().length() != 0) {
                    content = editText.getText().toString().trim();
                    // The listener receives isShowPop(false) both here and again from the dismiss
                    // listener that dismiss() triggers.
                    listener.sendData(content);
                    listener.isShowPop(false);
                    dismiss();
                } else {
                    ToastUtil.showToast("请输入留言！");
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.isShowPop(false);
                dismiss();
            }
        });
        popView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.isShowPop(false);
                dismiss();
            }
        });
        this.setContentView(popView);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.isShowPop(false);
                // Clearing the text on every dismissal makes the next showPop start with an empty
                // field.
                editText.setText("");
            }
        });
    }

    /**
     * Call when finished with the popup; it passes the owning Activity to the leak helper.
     */
    public void dstroy() {
        fixInputMethodManagerLeak(context);
    }

    public void showPop(final String userName) {
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        this.setFocusable(true);
        listener.isShowPop(true);
        editText.setFocusable(true);
        editText.requestFocus();
        // Focus, keyboard toggle and hint are posted so they run after the popup has been
        // attached; the user name is stored here too, so getUserName only reflects it after this
        // runs.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.requestFocus();
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mUserName = userName;
                if (!TextUtils.isEmpty(mUserName)) {
                    editText.setHint("回复" + mUserName + "：");

                } else {
                    editText.setHint("请输入留言");
                }
            }
        });
    }

    public void setCommentDetailListener(ICommentDataListener listener) {
        this.listener = listener;
    }

    public interface ICommentDataListener {
        void sendData(String data);

        void isShowPop(boolean show);
    }

    //修复输入法内存泄露
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each named InputMethodManager field is read reflectively; a View belonging to
        // destContext is set to null, a View from another context stops the loop, and null or
        // non-View values are skipped.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else
                        break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
