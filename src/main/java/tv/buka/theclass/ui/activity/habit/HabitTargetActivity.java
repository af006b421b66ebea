/*
 * Lets the user pick a check-in goal for one habit, either consecutive or cumulative days, from
 * four server-supplied options that each carry a bonus score, and saves it. startLoad first
 * fetches the two bonus tables, one per target type, and only then fetches the habit's current
 * target, because day2index, index2day and getBounsByType all read bounsBeans. The loaded
 * HabitTargetBean is kept in targetBean and edited in place by the type buttons, while selectIndex
 * holds the chosen 1-based option. commit saves through HabitTargetSaveProtocol, posts an RxInfo
 * of type 1001 on RxBus and may then lead on to the reminder settings screen.
 */
package tv.buka.theclass.ui.activity.habit;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitTargetBean;
import tv.buka.theclass.bean.HabitTargetBounsBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitTargetDetailProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitTargetListProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitTargetSaveProtocol;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitTargetActivity extends SwitchActivity {


    @Bind(R.id.continuity)
    TextView continuity;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.copy)
    TextView copy;
    @Bind(R.id.target1)
    TextView target1;
    @Bind(R.id.bouns1)
    TextView bouns1;
    @Bind(R.id.target2)
    TextView target2;
    @Bind(R.id.bouns2)
    TextView bouns2;
    @Bind(R.id.target3)
    TextView target3;
    @Bind(R.id.bouns3)
    TextView bouns3;
    @Bind(R.id.target4)
    TextView target4;
    @Bind(R.id.bouns4)
    TextView bouns4;
    @Bind(R.id.days)
    TextView days;
    @Bind(R.id.old_target)
    LinearLayout oldTarget;
    @Bind(R.id.goal)
    TextView goal;
    @Bind(R.id.commit)
    TextView commit;

    /**
     * True only when the launching intent's "isAdd" extra equals the string "isAdd"; add mode
     * resets the loaded target and skips the confirmation dialog.
     */
    boolean isAdd = false;
    String habitId;
    HabitTargetBean targetBean;
    /**
     * Set only after the list request returns exactly two entries; getBounsByType picks from it by
     * type, 1 for consecutive and 2 for cumulative as the type buttons use them.
     */
    List<HabitTargetBounsBean> bounsBeans;
    /**
     * 1-based position of the highlighted option among target1 to target4; 0 means no option
     * matches, which commit rejects.
     */
    int selectIndex = 1;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_habit_target);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        habitId = getIntent().getStringExtra("habitId");
        if ("isAdd".equals(getIntent().getStringExtra("isAdd"))) {
            isAdd = true;
            initToolbar("添加目标", true);
        } else {
            initToolbar("修改目标", true);
            commit.setText("确认修改");
        }
        // Without a habit id the detail request has nothing to ask for, so the screen shows a
        // toast and closes.
        if (TextUtils.isEmpty(habitId)) {
            ToastUtil.showToast("参数错误");
            finish();
        }
    }

    @Override
    protected void startLoad() {
        //获取积分列表
        new HabitTargetListProtocol().execute(new Action1<BaseBean<List<HabitTargetBounsBean>>>() {
            @Override
            public void call(BaseBean<List<HabitTargetBounsBean>> listBaseBean) {
                if (listBaseBean.code == 1) {
                    // Exactly two tables are required. showBouns(1) fills the consecutive options
                    // first, and loadData is chained here instead of running in parallel so that
                    // bounsBeans is ready when showData calls day2index.
                    if (listBaseBean.data != null && listBaseBean.data.size() == 2) {
                        bounsBeans = listBaseBean.data;
                        showBouns(1);
                        //获取目标选项
                        loadData();
                    } else {
                        loadError();
                    }
                } else {
                    ToastUtil.showToast(listBaseBean.message);
                    loadError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadError();
            }
        });

    }

    private void loadData() {
        new HabitTargetDetailProtocol(habitId).execute(new Action1<BaseBean<List<HabitTargetBean>>>() {
            @Override
            public void call(BaseBean<List<HabitTargetBean>> listBaseBean) {
                if (listBaseBean.code == 1) {
                    // Only the first target of the returned list is used; a null or empty list
                    // counts as a load error.
                    if (listBaseBean.data != null && listBaseBean.data.size() != 0) {
                        showData(listBaseBean.data.get(0));
                        loadSuccess();
                    } else {
                        loadError();
                    }
                } else {
                    ToastUtil.showToast(listBaseBean.message);
                    loadError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                loadError();
            }
        });
    }

    private void showBouns(int type) {
        HabitTargetBounsBean bounsBean = getBounsByType(type);
        // Four option slots are filled, so a table needs at least four items; extra items are not
        // shown, although day2index still searches them.
        if (bounsBean.items == null || bounsBean.items.size() < 4) {
            loadError();
            return;
        }
        // Item i fills slot i + 1: items.get(0) goes to target1 and bouns1, so a first item with
        // day 7 shows 7 in target1.
        target1.setText("" + bounsBean.items.get(0).day);
        target2.setText("" + bounsBean.items.get(1).day);
        target3.setText("" + bounsBean.items.get(2).day);
        target4.setText("" + bounsBean.items.get(3).day);
        bouns1.setText(bounsBean.items.get(0).score);
        bouns2.setText(bounsBean.items.get(1).score);
        bouns3.setText(bounsBean.items.get(2).score);
        bouns4.setText(bounsBean.items.get(3).score);
    }

    public void showData(HabitTargetBean bean) {
        targetBean = bean;
        // In add mode the loaded bean becomes a new consecutive target with id 0 and the day count
        // of the first consecutive option. The type is set before index2day(1) because index2day
        // picks its table by targetBean.habitTargetType.
        if (isAdd) {
            // INVISIBLE, unlike GONE, keeps the space of the old target block in the layout.
            oldTarget.setVisibility(View.INVISIBLE);
            targetBean.habitTargetType = 1;
            targetBean.habitTargetId = 0;
            targetBean.dayNum = index2day(1);
        } else {
            oldTarget.setVisibility(View.VISIBLE);
        }
        // For any type other than 1, that type's options replace the type 1 options that startLoad
        // drew.
        if (bean.habitTargetType == 1) {
            continuity.setBackgroundResource(R.drawable.bg_rect_white);
            total.setBackgroundResource(R.drawable.bg_grey_rect);
        } else {
            continuity.setBackgroundResource(R.drawable.bg_grey_rect);
            total.setBackgroundResource(R.drawable.bg_rect_white);
            showBouns(bean.habitTargetType);
        }
        if(bean.habitTargetType==1){
            goal.setText("连续"+bean.dayNum+"天");
        }else{
            goal.setText("累计"+bean.dayNum+"天");
        }

        days.setText("" + bean.persistDays);
        // When dayNum matches no option of the current type, day2index returns 0 and
        // changeToIndex(0) leaves every option grey, so commit will ask for a choice; for example
        // dayNum 10 with options 7, 14, 21, 30 gives 0.
        selectIndex = day2index(bean.dayNum);
        changeToIndex(selectIndex);
    }

    @OnClick({R.id.continuity, R.id.total, R.id.target1, R.id.target2, R.id.target3, R.id.target4, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continuity:
                toContinue();
                break;
            case R.id.total:
                toToatl();
                break;
            case R.id.target1:
                changeToIndex(1);
                break;
            case R.id.target2:
                changeToIndex(2);
                break;
            case R.id.target3:
                changeToIndex(3);
                break;
            case R.id.target4:
                changeToIndex(4);
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    private void commit() {
        if (selectIndex == 0) {
            ToastUtil.showToast("请选择一个小目标");
        } else {
            if (isAdd) {
                submit();
            } else {
                // Editing an existing target first asks for confirmation, since the dialog warns
                // that check-in days are recalculated; add mode submits straight away.
                new AlertDialogWrapper(mActivity)
                        .single("修改计划会重新计算打卡天数，确定修改？")
                        .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                submit();
                            }
                        }).show();
            }
        }
    }

    private void submit() {
        // All values are sent as strings; the day count is read from the selected slot of the
        // current type's table, so choosing slot 3 after switching type sends that type's third
        // item's day.
        new HabitTargetSaveProtocol()
                .setDayNum(index2day(selectIndex) + "")
                .setHabitId(habitId + "")
                .setTargetType(targetBean.habitTargetType + "")
                .setHabitTargetId(targetBean.habitTargetId + "")
                .execute(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // The server message is shown whether or not the save worked; only code 1
                        // posts the event and moves on.
                        ToastUtil.showToast(baseBean.message);
                        if (baseBean.code == 1) {
                            RxInfo rxInfo = new RxInfo();
                            // The event is posted before any dialog or finish, so listeners learn
                            // of the save even if the user leaves at once.
                            rxInfo.setType(1001);
                            RxBus.post(rxInfo);
                            onSetSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure is logged and shown to the user, and the screen stays open.
                        throwable.printStackTrace();
                        ToastUtil.showToast("网络错误，保存失败");
                    }
                });

    }

    private void onSetSuccess() {
        // With reminders off the user is asked to set one; with reminders on, a consecutive target
        // whose remindFrequency is null or has fewer than seven entries prompts for a daily
        // reminder; every other case closes the screen. Example: type 1 with remindFrequency of
        // length 5 shows the daily prompt.
        if (targetBean.isRemind == 0) {
            showSetDialog("是否去设置提醒？");
        } else {
            if (targetBean.habitTargetType == 1) {
                if (targetBean.remindFrequency == null || targetBean.remindFrequency.length < 7) {
                    showSetDialog("是否将提醒设置为每天？");
                } else {
                    finish();
                }
            } else {
                finish();
            }

        }
    }

    private void showSetDialog(String tips) {
        // Either button closes this screen; the confirm button first opens HabitSettingActivity,
        // passing the target's id as the string extra "id".
        new AlertDialogWrapper(mActivity)
                .single(tips)
                .onCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .onSure(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        Intent intent = new Intent(mActivity, HabitSettingActivity.class);
                        intent.putExtra("id", targetBean.id + "");
                        LogUtil.d("mytag", "id=" + targetBean.id + "");
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }

    private void toContinue() {
        // Switching type resets the choice to the first slot; habitTargetType is updated here so
        // later index2day calls read the consecutive table.
        changeToIndex(1);
        targetBean.habitTargetType = 1;
        continuity.setBackgroundResource(R.drawable.bg_rect_white);
        total.setBackgroundResource(R.drawable.bg_grey_rect);
        continuity.setTextColor(getResources().getColor(R.color.color_black_ff666666));
        total.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        showBouns(1);

    }

    private void toToatl() {
        // Same reset as toContinue, but for type 2, so a submit right after sends the first
        // cumulative option's day.
        changeToIndex(1);
        targetBean.habitTargetType = 2;
        continuity.setBackgroundResource(R.drawable.bg_grey_rect);
        total.setBackgroundResource(R.drawable.bg_rect_white);
        total.setTextColor(getResources().getColor(R.color.color_black_ff666666));
        continuity.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        showBouns(2);
    }

    private void changeToIndex(int index) {
        // selectIndex is stored even when out of range; every slot is reset to grey and then only
        // slots 1 to 4 can be highlighted, so an index of 0 leaves all grey.
        selectIndex = index;
        target1.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        target2.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        target3.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        target4.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        target1.setBackgroundResource(R.drawable.bg_circle_stroke_grey_cccccc);
        target2.setBackgroundResource(R.drawable.bg_circle_stroke_grey_cccccc);
        target3.setBackgroundResource(R.drawable.bg_circle_stroke_grey_cccccc);
        target4.setBackgroundResource(R.drawable.bg_circle_stroke_grey_cccccc);
        bouns1.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        bouns2.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        bouns3.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        bouns4.setTextColor(getResources().getColor(R.color.text_b2b2b2));
        switch (index) {
            case 1:
                target1.setTextColor(Color.WHITE);
                target1.setBackgroundResource(R.drawable.bg_circle_37acf4);
                bouns1.setTextColor(getResources().getColor(R.color.button_37acf4));
                break;
            case 2:
                target2.setTextColor(Color.WHITE);
                target2.setBackgroundResource(R.drawable.bg_circle_37acf4);
                bouns2.setTextColor(getResources().getColor(R.color.button_37acf4));
                break;
            case 3:
                target3.setTextColor(Color.WHITE);
                target3.setBackgroundResource(R.drawable.bg_circle_37acf4);
                bouns3.setTextColor(getResources().getColor(R.color.button_37acf4));
                break;
            case 4:
                target4.setTextColor(Color.WHITE);
                target4.setBackgroundResource(R.drawable.bg_circle_37acf4);
                bouns4.setTextColor(getResources().getColor(R.color.button_37acf4));
                break;
        }
    }

    private int day2index(int day) {
        // Linear search in the current type's table; returns the 1-based position of the first
        // item with this day, or 0 if none. Example: days 7, 14, 21, 30 and day 21 give 3.
        int result = 0;
        HabitTargetBounsBean bean = getBounsByType(targetBean.habitTargetType);
        for (int i = 0; i < bean.items.size(); i++) {
            if (bean.items.get(i).day == day) {
                result = i + 1;
                break;
            }
        }
        return result;
    }

    private int index2day(int index) {
        int day = 0;
        // Converts the 1-based slot to a list position; an out-of-range slot yields 0 days, while
        // index 2 reads items.get(1).
        index -= 1;
        HabitTargetBounsBean bean = getBounsByType(targetBean.habitTargetType);
        if (index >= 0 && index < bean.items.size()) {
            day = bean.items.get(index).day;
        }
        return day;
    }

    private HabitTargetBounsBean getBounsByType(int type) {
        // Returns the first table whose type matches, or null when none does.
        HabitTargetBounsBean bean = null;
        for (HabitTargetBounsBean item : bounsBeans) {
            if (item.type == type) {
                bean = item;
                break;
            }
        }
        return bean;
    }
}
