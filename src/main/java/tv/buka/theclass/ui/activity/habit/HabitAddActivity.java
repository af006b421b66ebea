/*
 * Lists joinable habits and closes when a join event arrives. creatView registers the screen on
 * RxBus, and onDestroy unregisters it. initView builds an adapter over the datas list, and
 * startLoad replaces that list's contents with the server's habits and switches the page state.
 * Each row opens HabitInfoActivity with the habit's two ids as strings, and onEvent closes the
 * screen on event type 801.
 */
package tv.buka.theclass.ui.activity.habit;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitListProtocol;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.rx.RxBus;

/**
 * The habits a user can join. A row opens HabitInfoActivity, whose join posts 801; this screen
 * then closes, as HabitInfoActivity does.
 */
public class HabitAddActivity extends SwitchActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it is refilled in place and then notified rather than
     * replaced.
     */
    List<HabitBean> datas = new ArrayList<>();
    MyRecyclerAdapter<HabitBean> adapter;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.activity_habit_add);
        initToolbar("添加习惯", true);
        RxBus.register(this);
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MyRecyclerAdapter<HabitBean>(mActivity, datas, R.layout.item_habit_add) {
            @Override
            public void onInjectView(BaseAdapter.RecyclerHolder holder, final HabitBean data, int position) {
                holder.setText(R.id.title, data.name);
                holder.setImageUrl(R.id.icon, data.listImgUrl);
                // For example, a count of 3 shows "3 位好友已参加". At 0 the line is set to empty so a
                // reused row does not keep an earlier count.
                if (data.alreadyAddCount > 0) {
                    holder.setText(R.id.sub_title, data.alreadyAddCount + " 位好友已参加");
                } else {
                    holder.setText(R.id.sub_title, "");
                }
                holder.setText(R.id.statue, data.isAdd ? "已添加" : "添加");
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, HabitInfoActivity.class);
                        // Both ids go as strings, so 12 becomes "12".
                        intent.putExtra("habitId", data.habitId + "");
                        intent.putExtra("id", data.id + "");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void startLoad() {
        new HabitListProtocol().execute(new Action1<BaseBean<List<HabitBean>>>() {
            @Override
            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                // The outcome rests on data alone: null shows the error state, an empty list shows
                // the empty text, and anything else replaces the rows.
                if (listBaseBean.data == null) {
                    loadError();
                } else if (listBaseBean.data.size() == 0) {
                    loadEmpty();
                } else {
                    datas.clear();
                    datas.addAll(listBaseBean.data);
                    adapter.notifyDataSetChanged();
                    loadSuccess();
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

    @Override
    protected String getEmptyText() {
        return "暂时没有可添加的习惯";
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Any other event type is ignored.
        if (rxInfo.getType() == 801) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }
}
