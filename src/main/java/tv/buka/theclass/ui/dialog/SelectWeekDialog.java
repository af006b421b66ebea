/*
 * Runs a bottom-anchored, full-width dialog where the user picks any subset of seven days. The
 * selection is held as seven booleans in flags, each paired with a check icon at the same index in
 * icons. The constructor builds and binds the content right away and starts with all days
 * selected. initData can then replace that selection using the caller's day values. Tapping a week
 * row toggles its flag and icon. Complete sends the selected indices 0..6 to the OnWeekListener
 * and closes the dialog only when at least one day is on.
 */
package tv.buka.theclass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.ToastUtil;

public class SelectWeekDialog extends Dialog {

    @Bind(R.id.select1)
    ImageView select1;
    @Bind(R.id.select2)
    ImageView select2;
    @Bind(R.id.select3)
    ImageView select3;
    @Bind(R.id.select4)
    ImageView select4;
    @Bind(R.id.select5)
    ImageView select5;
    @Bind(R.id.select6)
    ImageView select6;
    @Bind(R.id.select7)
    ImageView select7;

    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.text4)
    TextView text4;
    @Bind(R.id.text5)
    TextView text5;
    @Bind(R.id.text6)
    TextView text6;
    @Bind(R.id.text7)
    TextView text7;

    List<Integer> list = new ArrayList<>();
    /**
     * Index i holds the check icon for row week(i+1). The order is fixed in init and must match
     * the flags indices.
     */
    List<ImageView> icons = new ArrayList<>();
    /**
     * flags[i] true means day index i is selected. Each write path also sets the icon at index i,
     * so the two stay in step.
     */
    boolean[] flags = new boolean[7];

    /**
     * complete calls this without a null check, so the listener passed to the constructor must be
     * non-null.
     */
    OnWeekListener listener;

    /**
     * init runs inside the constructor, so the views, icons and flags are ready before show() and
     * before initData is called.
     */
    public SelectWeekDialog(Context context, OnWeekListener listener) {
        super(context, R.style.quick_option_dialog);
        this.listener = listener;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity plus a width equal to the display width makes the dialog span the
        // screen's lower edge. Alpha 0.95 makes the whole window slightly translucent.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm = getWindow().getWindowManager();
        // getDefaultDisplay and Display.getWidth are deprecated, which is why the warning is
        // suppressed here.
        @SuppressWarnings("deprecation")
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = d.getWidth();
        param.alpha = 0.95f;
        getWindow().setAttributes(param);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    public void init(Context context) {
        View view = getLayoutInflater().inflate(R.layout.dialog_select_week_flag, null);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // Binding has to come before the icons are added, or icons would be filled with null
        // references.
        ButterKnife.bind(this, view);
        // With no initData call, the dialog opens with all seven days counted as selected.
        for (int i = 0; i < flags.length; i++) {
            this.flags[i] = true;
        }
        icons.add(select1);
        icons.add(select2);
        icons.add(select3);
        icons.add(select4);
        icons.add(select5);
        icons.add(select6);
        icons.add(select7);
    }

    /**
     * A null weekFlags leaves the current selection untouched. Otherwise every flag is cleared
     * first, so only the listed days end up selected. Repeated day values just set the same flag
     * again. Returns this so the call can be chained after the constructor.
     */
    public SelectWeekDialog initData(int[] weekFlags) {
        if (weekFlags != null) {
            for (int i = 0; i < flags.length; i++) {
                flags[i] = false;
            }
            // map the incoming day values onto the 0..6 icon indices
            for (int day : weekFlags) {
                // Maps the caller's day values onto indices. For example, day 1 gives (1+13)%7 =
                // 0, day 7 gives 20%7 = 6, and day 0 also gives 13%7 = 6. Any value below -13
                // yields a negative index, and get then throws.
                int index = (day + 13) % 7;
                flags[index] = true;
                icons.get(index).setVisibility(View.VISIBLE);
            }
            // Applies the new flags to all seven icons, which hides the icons for days not in
            // weekFlags. An empty array leaves every day cleared and every icon hidden.
            resretIcons();
        }
        return this;
    }

    /**
     * Sets each icon's visibility from its flag: VISIBLE when selected, GONE when not.
     */
    private void resretIcons() {
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                icons.get(i).setVisibility(View.VISIBLE);
            } else {
                icons.get(i).setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.cancle, R.id.complete, R.id.week1,
            R.id.week2, R.id.week3, R.id.week4, R.id.week5, R.id.week6, R.id.week7})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                dismiss();
                break;

            case R.id.complete:
                // complete notifies the listener before this check, so the listener also receives
                // an empty list when nothing is selected. In that case the dialog stays open and
                // shows a toast.
                boolean flag = complete();
                if (flag) {
                    dismiss();
                } else {
                    ToastUtil.showToast("请至少选择一天");
                }
                break;

            // Each week case first sets the icon from the current flag and then flips the flag, so
            // icon and flag change together. The other six cases follow the same pattern at
            // indices 1 through 6.
            case R.id.week1:
                if (flags[0]) {
                    icons.get(0).setVisibility(View.GONE);
                } else {
                    icons.get(0).setVisibility(View.VISIBLE);
                }
                flags[0] = !flags[0];
                break;
            case R.id.week2:
                if (flags[1]) {
                    icons.get(1).setVisibility(View.GONE);
                } else {
                    icons.get(1).setVisibility(View.VISIBLE);
                }
                flags[1] = !flags[1];
                break;
            case R.id.week3:
                if (flags[2]) {
                    icons.get(2).setVisibility(View.GONE);
                } else {
                    icons.get(2).setVisibility(View.VISIBLE);
                }
                flags[2] = !flags[2];
                break;
            case R.id.week4:
                if (flags[3]) {
                    icons.get(3).setVisibility(View.GONE);
                } else {
                    icons.get(3).setVisibility(View.VISIBLE);
                }
                flags[3] = !flags[3];
                break;
            case R.id.week5:
                if (flags[4]) {
                    icons.get(4).setVisibility(View.GONE);
                } else {
                    icons.get(4).setVisibility(View.VISIBLE);
                }
                flags[4] = !flags[4];
                break;
            case R.id.week6:
                if (flags[5]) {
                    icons.get(5).setVisibility(View.GONE);
                } else {
                    icons.get(5).setVisibility(View.VISIBLE);
                }
                flags[5] = !flags[5];
                break;
            case R.id.week7:
                if (flags[6]) {
                    icons.get(6).setVisibility(View.GONE);
                } else {
                    icons.get(6).setVisibility(View.VISIBLE);
                }
                flags[6] = !flags[6];
                break;
            default:
                break;
        }
    }

    /**
     * Collects the selected indices in ascending order; for example, flags set at 0 and 4 give [0,
     * 4]. These are icon indices, not initData's day values, so index 0 corresponds to day 1.
     * Returns true when at least one index was added.
     */
    private boolean complete() {
        boolean flag = false;
        // A new list is built on every call, so a list the listener kept from an earlier call is
        // not changed afterwards.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (flags[i]) {
                list.add(i);
                flag = true;
            }
        }
        listener.onSelectWeek(list);
        return flag;
    }

    /**
     * Receives the selected day indices (0..6) each time complete is pressed.
     */
    public interface OnWeekListener {
        void onSelectWeek(List<Integer> flagList);
    }
}
