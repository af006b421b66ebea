/*
 * Shows the user's habits in a pull-to-refresh list that switches between a clock-in mode and an
 * edit mode, both backed by the single datas list. creatView sets the layout and registers with
 * RxBus, which onDestroy undoes. initView builds both adapters, attaches the clock adapter, and
 * hooks up the pull header and the drag helper. startLoad fills datas from HabitMineProtocol. In
 * clock mode, pulling a row clocks the habit in through HabitClockProtocol. In edit mode, rows can
 * be long-press dragged to reorder, with the order sent by commitSort on 完成, or deleted through
 * HabitDelProtocol. onEvent keeps datas in step with RxInfo events.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.SwitchFragment;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.HabitBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.habit.HabitClockProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitDelProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitMineProtocol;
import tv.buka.theclass.prorocolencry.habit.HabitSortProtocol;
import tv.buka.theclass.ui.activity.habit.HabitAddActivity;
import tv.buka.theclass.ui.activity.habit.HabitMainActivity;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.HabitClockItemView;
import tv.buka.theclass.ui.widget.HabitEditItemView;
import tv.buka.theclass.ui.widget.MyWaterDropView;
import tv.buka.theclass.ui.widget.SwipeClickRecyclerView;
import tv.buka.theclass.utils.AnimationUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class HabitFragment extends SwitchFragment {
    @Bind(R.id.recycler_view)
    SwipeClickRecyclerView recyclerView;
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;

    /**
     * Shared by habitAdapter and editAdapter, so a removal or reorder made in one mode also shows
     * up in the other once it is notified.
     */
    List<HabitBean> datas = new ArrayList<>();
    MyRecyclerAdapter<HabitBean> habitAdapter;
    /**
     * Only this adapter gets a header view (set in initView), so its row positions are the datas
     * index plus one.
     */
    MyRecyclerAdapter<HabitBean> editAdapter;

    /**
     * True while editAdapter is attached; it gates long-press drag in helper and stops onResume
     * from switching back to clock mode.
     */
    private boolean isEdit;

    @Override
    protected void creatView() {
        setBaseContentView(R.layout.pull_layout_swipe_recycleview);
        getToolbarWrapper().setTitle("习惯");
        RxBus.register(this);
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Only pull-down refresh is used; onLoad below just ends the pull if it fires anyway.
        pullLayout.setPullUpEnable(false);

        // Must run before toHabit, which attaches habitAdapter and calls notifyDataSetChanged on
        // it; a null adapter there would throw.
        initAdapter();

        toHabit();

        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                reLoad();
            }

            @Override
            public void onLoad() {
                stopPull(pullLayout);
            }
        });
        // A single helper serves both modes; drag can start only while isLongPressDragEnabled
        // returns isEdit.
        helper.attachToRecyclerView(recyclerView);

        View header = LayoutInflater.from(mActivity).inflate(R.layout.header_grey, recyclerView, false);
        // Because the header exists only in edit mode, onMove subtracts one and removeId adds one
        // when mapping between adapter positions and datas indexes.
        editAdapter.setHeaderView(header);

        MyWaterDropView headView = (MyWaterDropView) LayoutInflater.from(mActivity).inflate(R.layout.header_mywater, pullLayout, false);
        headView.setWaterDropColor(Color.GRAY);
        headView.setRefreshArrowColorColor(Color.WHITE);
        headView.setLoadStartColor(0xff555555);
        headView.setLoadEndColor(0xffdddddd);
        headView.setListener(new MyWaterDropView.OnPullListener() {
            @Override
            public void onPull() {
                // Runs while the refresh head view is being pulled.
                recyclerView.shrink();
            }
        });
        pullLayout.attachHeadView(headView);
    }

    private void initAdapter() {
        habitAdapter = new MyRecyclerAdapter<HabitBean>(mActivity, datas, R.layout.item_habit) {
            @Override
            public void onInjectView(final BaseAdapter.RecyclerHolder holder, final HabitBean data, final int position) {
                holder.setText(R.id.title, data.name);
                holder.setImageUrl(R.id.icon, data.listImgUrl);
                // Both branches set visibility explicitly because recycled holders keep whatever
                // state their previous row left.
                if (data.isClock == 1) {
                    holder.get(R.id.sign).setVisibility(View.VISIBLE);
                } else {
                    holder.get(R.id.sign).setVisibility(View.GONE);
                }
                // Zero days shows a start prompt; for example, 5 shows "已坚持 5 天".
                if (data.totalClockDays == 0) {
                    holder.setText(R.id.sub_title, "点击开始习惯");
                } else {
                    holder.setText(R.id.sub_title, "已坚持 " + data.totalClockDays + " 天");
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, HabitMainActivity.class);
                        // The bean travels as an intent extra, so HabitBean must be Serializable
                        // or Parcelable for this call to compile.
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }
                });

                // Every content row is wrapped in a HabitClockItemView by creatContentHolder
                // below, and that view supplies the pull-to-clock gesture.
                if (holder.itemView instanceof HabitClockItemView) {
                    HabitClockItemView itemView = (HabitClockItemView) holder.itemView;
                    itemView.setOnPulledListener(new HabitClockItemView.OnPulledListener() {
                        @Override
                        public void onPulled() {
                            // A habit whose isClock is already 1 ignores the pull, so pulling it
                            // again sends no second request.
                            if (data.isClock != 1) {
                                new HabitClockProtocol("" + data.habitId)
                                        .execute(new Action1<BaseBean<List<HabitBean>>>() {
                                            @Override
                                            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                                                // Code 1 counts as success; any other code shows the
                                                // server's message and leaves the row unchanged.
                                                if (listBaseBean.code == 1) {
                                                    // After 500 ms the sign is shown and animated, and
                                                    // data.isClock is set so later binds keep the sign
                                                    // visible. Any exception in that block is only
                                                    // printed.
                                                    UIUtil.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                HabitBean.clock(mActivity, "" + data.habitId);
                                                                holder.get(R.id.sign).setVisibility(View.VISIBLE);
                                                                data.isClock = 1;
                                                                AnimationUtil.setScale(holder.get(R.id.sign), 1, 2, 1, 2, 300);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, 500);
                                                } else {
                                                    ToastUtil.showToast(listBaseBean.message);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                                ToastUtil.showToast("打卡失败");
                                            }
                                        });
                            }
                        }
                    });
                }
            }

            @Override
            public BaseAdapter.RecyclerHolder creatContentHolder(ViewGroup parent, int viewType) {
                // Wraps the inflated item_habit layout in a HabitClockItemView, so onInjectView
                // can attach the pull listener to it.
                HabitClockItemView itemView = new HabitClockItemView(mActivity);
                View view = LayoutInflater.from(mActivity).inflate(mLayoutID, parent, false);
                itemView.setContentView(view);
                return new BaseAdapter.RecyclerHolder(itemView);
            }
        };
        editAdapter = new MyRecyclerAdapter<HabitBean>(mActivity, datas, R.layout.item_habit_drag) {
            // Holds the last row whose delete_image was tapped. The same row is also stored in
            // recyclerView.mFocusedItemView.
            HabitEditItemView itemView;

            @Override
            public void onInjectView(final BaseAdapter.RecyclerHolder holder, final HabitBean data, int position) {
                holder.setText(R.id.title, data.name);
                // Tapping the holder view asks for confirmation and then deletes by data.id.
                // Tapping delete_image only calls shrink on the list and then opens this row's
                // menu.
                holder.setOnClickListener(R.id.holder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(data.id);
                    }
                });
                holder.setOnClickListener(R.id.delete_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.shrink();

                        if (holder.itemView instanceof HabitEditItemView) {
                            itemView = (HabitEditItemView) holder.itemView;
                            recyclerView.mFocusedItemView = itemView;
                        }

                        if (itemView != null) {
                            itemView.showMenu();
                        }
                    }
                });
            }

            @Override
            public BaseAdapter.RecyclerHolder creatContentHolder(ViewGroup parent, int viewType) {
                // Wraps the inflated item_habit_drag content in a HabitEditItemView built from
                // item_root_hait_drag.
                HabitEditItemView itemView = new HabitEditItemView(mActivity, R.layout.item_root_hait_drag);
                View view = LayoutInflater.from(mActivity).inflate(mLayoutID, parent, false);
                itemView.setContentView(view);
                return new BaseAdapter.RecyclerHolder(itemView);
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // While editing, a resume keeps the edit adapter and the unsaved drag order; otherwise the
        // clock list is re-attached and its toolbar restored.
        if (!isEdit) {
            toHabit();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Switches to editAdapter and replaces the toolbar: the left and right icons are cleared and
     * the right side becomes 完成. Pull-down is disabled, so a refresh cannot replace datas in the
     * middle of an edit.
     */
    public void toEdit() {
        isEdit = true;
        recyclerView.setAdapter(editAdapter);
        editAdapter.notifyDataSetChanged();

        getToolbarWrapper().setRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toHabit does not touch datas, so commitSort still sends the order produced by
                // dragging.
                toHabit();
                commitSort();
            }
        });
        getToolbarWrapper().clearRightIcon();
        getToolbarWrapper().clearLeftIcon();
        pullLayout.setPullDownEnable(false);
    }

    public void toHabit() {
        isEdit = false;
        // Undoes the pull-down disable from toEdit, so refresh works again in clock mode.
        pullLayout.setPullDownEnable(true);
        recyclerView.setAdapter(habitAdapter);
        habitAdapter.notifyDataSetChanged();

        getToolbarWrapper().setRight(R.drawable.nav_add_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "click_add_habit");
                mActivity.startActivity(new Intent(mActivity, HabitAddActivity.class));
            }
        });
        getToolbarWrapper().setRight("");
        getToolbarWrapper().setLeft(R.drawable.nav_bianji, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEdit();
            }
        });
    }

    /**
     * Declares up/down drag and start/end swipe flags. isItemViewSwipeEnabled returns false, so no
     * swipe is ever started.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // adapter positions are offset by one for the header view
            int from = viewHolder.getAdapterPosition() - 1;
            int to = target.getAdapterPosition() - 1;
            // A move onto or from the header (adapter position 0 maps to -1) is refused. For
            // example, dragging the row at adapter position 3 over position 2 swaps datas[2] and
            // datas[1].
            if (from >= 0 && to >= 0) {
                Collections.swap(datas, from, to);
                // Uses raw adapter positions because editAdapter counts the header.
                editAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            LogUtil.d("mytag", "direction = " + direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return isEdit;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }
    });

    /**
     * Shows a confirmation dialog. On confirm it calls HabitDelProtocol, removes the habit locally
     * through removeId on code 1, and otherwise shows the server message or a failure toast.
     */
    private void delete(final int id) {
        AlertDialogWrapper adw = new AlertDialogWrapper(mActivity);
        adw.single("确定删除该习惯？");
        adw.setSingleOption(2);
        adw.onSure(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                new HabitDelProtocol("" + id).execute(new Action1<BaseBean<List<HabitBean>>>() {
                    @Override
                    public void call(BaseBean<List<HabitBean>> listBaseBean) {
                        if (listBaseBean.code == 1) {
                            removeId(id);
                        } else {
                            ToastUtil.showToast(listBaseBean.message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("删除失败");
                    }
                });
            }
        });
        adw.show();
    }

    /**
     * Removes the first entry whose id matches and stops there. It notifies editAdapter at i + 1
     * because of the header; for example, index 0 becomes adapter position 1.
     */
    private void removeId(int id) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).id == id) {
                datas.remove(i);
                editAdapter.notifyItemRemoved(i + 1);
                if (datas.size() == 0) {
                    // Once the last habit is gone, the fragment switches to its empty view.
                    loadEmpty();
                }
                break;
            }
        }
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == 801) {
            /** 新增习惯 */
            HabitBean habitBean = (HabitBean) rxInfo.getData();
            // A habit that arrives already clocked in is appended at the end; otherwise it goes to
            // the top of the list.
            if (habitBean.isClock == 1) {
                datas.add(habitBean);
            } else {
                datas.add(0, habitBean);
            }
            habitAdapter.notifyDataSetChanged();
            loadSuccess();

        } else if (rxInfo.getType() == 802) {
            /** 删除习惯 */
            String id = (String) rxInfo.getData();
            for (int i = 0; i < datas.size(); i++) {
                // The event carries the id as a String, so the int id is compared in string form;
                // for example, "12" matches id 12.
                if (id.equals("" + datas.get(i).id)) {
                    datas.remove(i);
                    // Removing the last habit shows the empty view instead of animating the
                    // removal.
                    if (datas.size() == 0) {
                        loadEmpty();
                    } else {
                        // habitAdapter has no header, so the datas index is also the adapter
                        // position.
                        habitAdapter.notifyItemRemoved(i);
                    }
                    break;
                }
            }

        } else if (rxInfo.getType() == 803) {
            /** 打卡成功 */
            upDateItem((HabitBean) rxInfo.getData(), true);

        } else if (rxInfo.getType() == 804) {
            /** 取消打卡 */
            upDateItem((HabitBean) rxInfo.getData(), false);

        } else if (rxInfo.getType() == 808) {
            /** 更新状态 */
            upDateSecret((HabitBean) rxInfo.getData());

        }
    }


    private void commitSort() {
        // Builds a comma-joined id list. For ids 3, 7 and 5 the loop yields ",3,7,5", and dropping
        // the first comma gives "3,7,5". An empty datas list sends "". Both the result and any
        // error are ignored.
        String ids = "";
        for (HabitBean habit : datas) {
            ids += "," + habit.id;
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.replaceFirst(",", "");
        }
        new HabitSortProtocol(ids).execute(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    protected void startLoad() {
        new HabitMineProtocol().execute(new Action1<BaseBean<List<HabitBean>>>() {
            @Override
            public void call(BaseBean<List<HabitBean>> listBaseBean) {
                // When data is null, the error view is shown only if nothing is listed yet, so a
                // stale list survives a failed refresh. Every branch calls finishPull to end the
                // refresh animation.
                if (listBaseBean.data != null) {
                    if (listBaseBean.data.size() == 0) {
                        // An empty reply clears both adapters' rows before the empty view is
                        // shown.
                        datas.clear();
                        habitAdapter.notifyDataSetChanged();
                        editAdapter.notifyDataSetChanged();
                        loadEmpty();
                        pullLayout.finishPull();
                    } else {
                        datas.clear();
                        datas.addAll(listBaseBean.data);
                        habitAdapter.notifyDataSetChanged();
                        // Both adapters are notified because they share datas, and either one may
                        // be attached next.
                        editAdapter.notifyDataSetChanged();
                        loadSuccess();
                        pullLayout.finishPull();
                    }
                } else {
                    if (datas.size() == 0) {
                        loadError();
                    }
                    pullLayout.finishPull();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // As with a null reply, an error keeps the existing list and shows the error view
                // only when the list is empty.
                if (datas.size() == 0) {
                    loadError();
                }
                pullLayout.finishPull();
            }
        });
    }

    @Override
    protected View getEmptyView() {
        // With attachToRoot true, inflate returns rootView itself, so the text lookup and the
        // returned view cover the whole root.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.empty_no_habit, rootView, true);
        TextView textView = (TextView) view.findViewById(R.id.text);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("请点击右上角 [ + ] 添加习惯");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.button_37acf4));
        // Characters 7 up to 12 (exclusive) are "[ + ]", which is coloured to match the add icon
        // prompt.
        spannableString.setSpan(blueSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus.register call in creatView.
        RxBus.unregister(this);
    }

    /**
     * 更新Item
     */
    private void upDateItem(HabitBean bean, boolean checked) {
        // Only the first entry equal to the event bean is updated. habitAdapter is then fully
        // refreshed so the sign and day count redraw.
        for (HabitBean data : datas) {
            if (data.equals(bean)) {
                data.isClock = bean.isClock;
                data.totalClockDays = bean.totalClockDays;
                habitAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 更新Item
     */
    private void upDateSecret(HabitBean bean) {
        // Only isSecret is copied, and no adapter is notified; habitAdapter's rows do not display
        // isSecret.
        for (HabitBean data : datas) {
            if (data.equals(bean)) {
                data.isSecret = bean.isSecret;
                break;
            }
        }
    }
}
