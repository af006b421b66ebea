/*
 * Shows and edits the settings of one habit, found by the id passed in the launching intent:
 * whether it is secret, whether to send a reminder, the reminder time and the reminder weekdays.
 * startLoad requests the habit detail, and onLoad stores the result in habitBean and fills the
 * views from it. The switch, the time and week dialogs and the type 600 RxBus event then change
 * habitBean or isSecret in memory. The toolbar save action sends these values to
 * HabitSaveProtocol, and delete sends the id to HabitDelProtocol. On success each one posts an
 * RxBus event with its own type code and closes the screen.
 */
package tv.buka.theclass.ui.activity.habit;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitDelProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitDetailProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitSaveProtocol;
import tv.buka.theclass.ui.activity.SimpleSelectActivity;
import tv.buka.theclass.ui.dialog.SelectTimeDialog;
import tv.buka.theclass.ui.dialog.SelectWeekDialog;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitSettingActivity extends SwitchActivity {
    @Bind(R.id.statue)
    TextView statue;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.swi_push)
    SwitchCompat swiPush;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.weekflag)
    TextView weekflag;
    @Bind(R.id.alarm_container)
    LinearLayout alarmContainer;

    int isSecret;//0 公开 1 私密
    /**
     * Read from the "id" extra in initData and used by the detail, save and delete requests, so it
     * must be set before startLoad runs.
     */
    String id;
    /**
     * Index order matters, because isSecret, whether 0 or 1, is used directly as an index into
     * this list to choose the status label.
     */
    ArrayList<String> secretList = new ArrayList<>();
    /**
     * Stays null until a detail load succeeds; save returns early while it is null.
     */
    HabitBean habitBean;
    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_habit_setting);
        initToolbar("习惯设置", true);
        // Registering lets onEvent receive the secrecy choice, and onDestroy unregisters it.
        RxBus.register(this);
    }

    @Override
    public void initView() {
        getToolbarWrapper().setRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        swiPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates both the bean flag and the visibility of the alarm options. Because
                // onLoad assigns habitBean before calling setChecked, this listener finds the bean
                // set when that call changes the switch state.
                habitBean.isRemind = isChecked ? 1 : 0;
                if (isChecked){
                    alarmContainer.setVisibility(View.VISIBLE);
                }else {
                    alarmContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra counts as true, so only an explicit false hides the delete button and
        // rebuilds the toolbar with false as its second argument.
        boolean canDelete = intent.getBooleanExtra("canDelete", true);
        if (! canDelete){
            delete.setVisibility(View.GONE);
            initToolbar("习惯设置",false);
        }
        secretList.add("公开");
        secretList.add("私密");
        id = intent.getStringExtra("id");
    }

    private void onLoad(HabitBean bean) {
        habitBean = bean;
        bean.save(mActivity);
        isSecret = bean.isSecret;
        // The bean's isSecret must be 0 or 1, or this lookup throws.
        statue.setText(secretList.get(bean.isSecret));
        boolean isRemind = bean.isRemind == 1;
        swiPush.setChecked(isRemind);
        // When reminders are off, the bean gets a full week, frequency {0,1,2,3,4,5,6}, before the
        // labels are filled, so the dialogs and a later save have values to use even if the user
        // turns the switch on.
        if(!isRemind){
            alarmContainer.setVisibility(View.GONE);
            // default reminder: every day at 08:00
            bean.remindFrequency = new int[7];
            for (int i = 0; i < 7; i++) {
                bean.remindFrequency[i] = i;
            }
            bean.remindTime = "08:00";
        }else {
            alarmContainer.setVisibility(View.VISIBLE);
        }
        time.setText(bean.remindTime);
        weekflag.setText(bean.getShownWeek());
    }

    @Override
    protected void startLoad() {
        // Only the first habit in the returned list is used, and any thrown error ends in
        // loadError with a printed stack trace.
        new HabitDetailProtocol(id).execute(new Action1<BaseBean<List<HabitBean>>>() {
            @Override
            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                // A code of 1 with a null or empty list is treated as a load error.
                if(listBaseBean.code == 1){
                    if(listBaseBean.data != null && listBaseBean.data.size() != 0){
                        onLoad(listBaseBean.data.get(0));
                        loadSuccess();
                    } else {
                        loadError();
                    }
                } else {
                    // The server's message is shown only for a non-1 code. An empty list with code
                    // 1 calls loadError without a toast.
                    loadError();
                    ToastUtil.showToast(listBaseBean.message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadError();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    private void save() {
        if (habitBean == null) {
            return;
        }
        showDialog("保存中");
        // isSecret comes from the field, which onEvent may have changed, and the remind flag comes
        // from the switch. Time and frequency come from the bean, which the dialogs edit.
        new HabitSaveProtocol()
            .setIsSecret(""+isSecret)
            .setUserHabitId(""+id)
            .setIsRemind(swiPush.isChecked() ? "1" : "0")
            .setRemindTime(habitBean.remindTime)
            .setRemindFrequency(habitBean.getRemindStr())
            .execute(new Action1<BaseBean<List<HabitBean>>>() {
        @Override
        public void call(BaseBean<List<HabitBean>> listBaseBean) {
            // The message is shown whatever the code. Only code 1 saves the bean, posts it as type
            // 808 and closes the screen, so on any other code the user stays and can try again.
            dissmissDialog();
            ToastUtil.showToast(listBaseBean.message);
            if (listBaseBean.code == 1){
                habitBean.save(mActivity);
                RxInfo rxInfo = new RxInfo();
                rxInfo.setData(habitBean);
                rxInfo.setType(808);
                RxBus.post(rxInfo);
                finish();
            }
        }}, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dissmissDialog();
                ToastUtil.showToast("保存失败");
            }
        });
    }

    private void delete() {
        new HabitDelProtocol(id).execute(new Action1<BaseBean<List<HabitBean>>>() {
            @Override
            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                dissmissDialog();
                ToastUtil.showToast(listBaseBean.message);
                // On code 1, the posted type 802 event carries the id string, not the bean.
                if(listBaseBean.code == 1){
                    RxInfo rxInfo = new RxInfo();
                    rxInfo.setType(802);
                    rxInfo.setData(id);
                    RxBus.post(rxInfo);
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dissmissDialog();
                ToastUtil.showToast("删除失败");
            }
        });
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Other event types are ignored. The data must be an Integer index into secretList, and
        // habitBean.isSecret is left unchanged because save reads the field.
        if(rxInfo.getType() == 600){
            isSecret = (Integer) rxInfo.getData();
            statue.setText(secretList.get(isSecret));
        }
    }

    @OnClick({R.id.set, R.id.time_container, R.id.weekflag_container, R.id.delete})
    public void onClick(View view) {
        // Only the set branch creates an intent. The other branches act in place and leave it
        // null, so no activity starts for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.set:
                intent = new Intent(mActivity, SimpleSelectActivity.class);
                // startActivity requests no result, so the only way shown for the chosen index to
                // come back is the type 600 event in onEvent.
                intent.putStringArrayListExtra("data", secretList);
                break;
            case R.id.time_container:
                selectTime();
                break;
            case R.id.weekflag_container:
                selectWeekFlag();
                break;
            case R.id.delete:
                delete();
                break;
        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    private void selectWeekFlag() {
        // The dialog starts from the current frequency, and the chosen weeks replace it through
        // setReminds before the label is rebuilt.
        new SelectWeekDialog(mActivity, new SelectWeekDialog.OnWeekListener() {
            @Override
            public void onSelectWeek(List<Integer> weeks) {
                habitBean.setReminds(weeks);
                weekflag.setText(habitBean.getShownWeek());
            }
        }).initData(habitBean.remindFrequency).show();
    }

    private void selectTime() {
        new SelectTimeDialog(mActivity, new SelectTimeDialog.OnSelectListener() {
            @Override
            public void onSelectTime(int hourOfDay, int minute) {
                // Today's date is combined with the chosen hour and minute, with seconds at zero,
                // to get a timestamp. Only the hour and minute survive into the stored string,
                // because it is formatted with the HH:mm pattern.
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);
                long remindTime = calendar.getTimeInMillis();
                habitBean.remindTime = TimeUtil.getShownTime(remindTime, "HH:mm");
                time.setText(habitBean.remindTime);
            }
        }).show();
    }
}
