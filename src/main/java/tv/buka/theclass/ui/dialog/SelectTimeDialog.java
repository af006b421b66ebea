/*
 * Bottom-anchored dialog for picking a time of day on two wheels, with hours 0–23 and minutes in
 * 5-minute steps. The constructor builds the content and pre-selects the next 5-minute slot after
 * the current time, and onCreate then sizes the window to the screen width. Complete reports the
 * chosen hour and minute to the listener and dismisses, while cancel only dismisses.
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

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Date;

import tv.buka.theclass.R;

public class SelectTimeDialog extends Dialog implements android.view.View.OnClickListener{

    public interface OnSelectListener{
        public void onSelectTime(int hour, int min);
    }

    /**
     * Set once by the constructor and used only when complete is tapped.
     */
    OnSelectListener listener;
    public SelectTimeDialog(Context context, OnSelectListener listener) {
        super(context, R.style.quick_option_dialog);
        this.listener = listener;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置Dialog显示的位置
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager manager = this.getWindow().getWindowManager();
        Display d = manager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参值
        // Only the width is changed. The height and the gravity set above keep their values, and
        // an alpha of 0.95 makes the window slightly translucent.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        p.alpha = 0.95f;
        this.getWindow().setAttributes(p);
    }

    WheelView hourW;
    WheelView minuteW;
    public void init(Context context){
        View view = getLayoutInflater().inflate(R.layout.dialog_select_time, null);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        view.findViewById(R.id.cancle).setOnClickListener(this);
        view.findViewById(R.id.complete).setOnClickListener(this);

        hourW = (WheelView) view.findViewById(R.id.hour);
        minuteW = (WheelView) view.findViewById(R.id.minute);

        Date date = new Date();
        int min = date.getMinutes();
        int hour = date.getHours();
        // next 5-minute slot; wraps to the following hour
        min = min/5 + 1;
        // Example: at 14:42, 42/5 = 8 and +1 gives index 9, which is shown as 45. At 23:57, 57/5 +
        // 1 = 12, so the minute becomes 0 and the hour wraps to 0. An exact 14:40 also moves on,
        // to index 9.
        if(min == 12){
            min = 0;
            if(++hour == 24){
                hour = 0;
            }
        }
        hourW.setCurrentItem(hour);
        minuteW.setCurrentItem(min);
        hourW.setAdapter(new WheelAdapter<Integer>() {
            @Override
            public int getItemsCount() {
                return 24;
            }

            @Override
            public Integer getItem(int index) {
                return index;
            }

            @Override
            public int indexOf(Integer o) {
                return o;
            }
        });

        // The minute wheel's index i displays i*5, so its 12 items run from 0 to 55.
        minuteW.setAdapter(new WheelAdapter<Integer>() {
            @Override
            public int getItemsCount() {
                return 12;
            }

            @Override
            public Integer getItem(int index) {
                return index*5;
            }

            @Override
            public int indexOf(Integer o) {
                return o;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cancle:
                dismiss();
                break;
            case R.id.complete:
                // The hour index is the hour; the minute wheel's index times 5 is the minute.
                // listener is called without a check, so it must be non-null.
                listener.onSelectTime(hourW.getCurrentItem(),
                        minuteW.getCurrentItem() * 5);
                dismiss();
                break;
        }
    }
}
