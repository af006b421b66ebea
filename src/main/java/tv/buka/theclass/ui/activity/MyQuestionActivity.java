/*
 * Shows three paged lists of question items, labelled by the tabs as asked, answered and followed,
 * in a pager whose page always matches the selected tab. onCreate binds views, registers for bus
 * events, builds the pages and adapters, wires the tabs, then requests the first page of all three
 * lists. Each list has its own backing list, adapter and pull layout. Pulling down reloads the
 * first page and replaces the list, and pulling up appends the next page. Long-pressing a row asks
 * for confirmation and sends a delete or unfollow request, and bus events remove matching rows.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseQuestionBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.protocol.DelAnswerProrocol;
import tv.buka.theclass.protocol.DelQuestionProrocol;
import tv.buka.theclass.protocol.FllowDelProrocol;
import tv.buka.theclass.protocol.MyAnswerProrocol;
import tv.buka.theclass.protocol.MyFollowQuestionProrocol;
import tv.buka.theclass.protocol.MyQuestionProrocol;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;
import tv.buka.theclass.ui.widget.tablayout.CustomTabEntity;
import tv.buka.theclass.ui.widget.tablayout.OnTabSelectListener;
import tv.buka.theclass.ui.widget.tablayout.TabEntity;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class MyQuestionActivity extends BaseActivity {

    /**
     * The three pull-to-refresh pages are inflated once in initView and served by MyPagerAdaper by
     * index: 0 holds questions, 1 answers and 2 followed items.
     */
    View[] pages = new View[3];
    LayoutInflater mInflate;
    RecyclerView recyclerView1, recyclerView2, recyclerView3;
    HeaderRecyclerAdapter<BaseQuestionBean> adapter1, adapter2, adapter3;
    PullLayout pullLayout1, pullLayout2, pullLayout3;
    /**
     * The backing lists are shared by reference with adapter1 to adapter3. They are only changed
     * in place with clear, addAll and remove, never reassigned, so each adapter keeps seeing the
     * same instance.
     */
    List<BaseQuestionBean> list1 = new ArrayList<>();
    List<BaseQuestionBean> list2 = new ArrayList<>();
    List<BaseQuestionBean> list3 = new ArrayList<>();
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, and nulled by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.tab_layout)
    CommonTabLayout tab;
    @Bind(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        // Binding must come before initView and initTabs, which both use pager and tab. initView
        // must come before start, because the fetch callbacks use the adapters and pull layouts it
        // creates.
        ButterKnife.bind(this);
        // Pairs with RxBus.unregister in onDestroy, and lets onEvent receive RxInfo posts while
        // the activity is alive.
        RxBus.register(this);
        initView();
        initTabs();
        start();
        MobclickAgent.onEvent(mActivity,"event_enter_my_qa_he");
        // Added alongside the listener that initTabs installs with setOnPageChangeListener.
        // ViewPager calls both, so every page change both syncs the tab and logs analytics.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 logs nothing. The entry event is sent once, just above.
                switch (position) {
                    case 1:
                        MobclickAgent.onEvent(mActivity,"event_check_my_answer_he");
                        break;
                    case 2:
                        MobclickAgent.onEvent(mActivity,"event_check_my_concerned_question_he");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fires the first-page request for each list at once. The requests are independent, and each
     * callback touches only its own list, adapter and pull layout.
     */
    private void start() {
        getQuestion();
        getAnswer();
        getFllow();
    }

    private void initTabs() {
        // Tab order must match the page indices in pages[] and the switch in onPageSelected: 0
        // questions, 1 answers, 2 followed.
        ArrayList<CustomTabEntity> tabDatas = new ArrayList<>();
        tabDatas.add(new TabEntity("我的提问"));
        tabDatas.add(new TabEntity("我的回答"));
        tabDatas.add(new TabEntity("我关注的"));
        tab.setTabData(tabDatas);
        // This listener drives the pager from the tabs. The page listener below drives the tabs
        // from the pager, which gives a two-way sync.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        initToolbar("我的问答", true);
        mInflate = LayoutInflater.from(mActivity);
        // All three pages inflate the same layout, so the same ids find one pull layout and one
        // recycler view per page. A null parent leaves the views unattached until MyPagerAdaper
        // adds them.
        pages[0] = mInflate.inflate(R.layout.activity_pull_recycler, null);
        pages[1] = mInflate.inflate(R.layout.activity_pull_recycler, null);
        pages[2] = mInflate.inflate(R.layout.activity_pull_recycler, null);
        pullLayout1 = (PullLayout) pages[0].findViewById(R.id.pull_layout);
        pullLayout2 = (PullLayout) pages[1].findViewById(R.id.pull_layout);
        pullLayout3 = (PullLayout) pages[2].findViewById(R.id.pull_layout);
        recyclerView1 = (RecyclerView) pages[0].findViewById(R.id.recycler_view);
        recyclerView2 = (RecyclerView) pages[1].findViewById(R.id.recycler_view);
        recyclerView3 = (RecyclerView) pages[2].findViewById(R.id.recycler_view);

        pullLayout1.setBackgroundResource(R.color.background);
        pullLayout2.setBackgroundResource(R.color.background);
        pullLayout3.setBackgroundResource(R.color.background);

        // adapter1 shows the questions list. A tap opens the detail screen with the question id
        // and text, and a long press offers to delete the question.
        adapter1 = new HeaderRecyclerAdapter<BaseQuestionBean>(mActivity, list1, R.layout.item_my_question) {
            @Override
            public void onInjectView(final RecyclerHolder holder, final BaseQuestionBean data, final int position) {
                holder.setText(R.id.question, data.content);
                holder.setText(R.id.answer_cnt, "" + data.comment_num);
                holder.setText(R.id.attention_cnt, "" + data.follow_num);
                holder.setText(R.id.see_cnt, "" + data.read_num);
                holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
                                // The numeric id is passed as a string built by concatenation.
                                intent.putExtra("questionId", "" + data.id);
                                intent.putExtra("question", data.content);
                                startActivity(intent);
                            }
                        });
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                final AlertDialogWrapper adw =
                                        new AlertDialogWrapper(mActivity);
                                adw.single("是否删除该问题？");
                                adw.setSingleOption(2);
                                adw.onSure(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        // The request is sent only after the user confirms. On
                                        // success, the bound item is looked up again instead of
                                        // trusting position, because rows may have moved since
                                        // binding. A negative index means the item is already
                                        // gone, for example after a refresh or a bus event, and
                                        // nothing is changed.
                                        new DelQuestionProrocol().id("" + data.id).execute(
                                                new Action1<String>() {
                                                    @Override
                                                    public void call(String s) {
                                                        int index = list1.indexOf(data);
                                                        if (index >= 0) {
                                                            list1.remove(index);
                                                            adapter1.notifyItemRemoved(index);
                                                        }
                                                    }
                                                }
                                        );
                                    }
                                });
                                adw.show();
                                return true;
                            }
                        });

            }

            @Override
            protected View getErrorView(ViewGroup parent) {
                // Inflated against the parent for layout params but not attached (attachToRoot is
                // false), leaving attachment to the adapter.
                return LayoutInflater.from(mActivity).inflate(R.layout.none_question, parent, false);
            }
        };

        // adapter2 pairs each question with its answer, read from data.comment. Binding reads that
        // field unconditionally, so every item in list2 is expected to carry a comment.
        adapter2 = new HeaderRecyclerAdapter<BaseQuestionBean>(mActivity, list2, R.layout.item_my_answer) {
            @Override
            public void onInjectView(final RecyclerHolder holder, final BaseQuestionBean data, final int position) {
                holder.setText(R.id.question, data.content);
                holder.setText(R.id.answer, data.comment.content);
                holder.setText(R.id.zan_count, "" + data.comment.praise_num);
                holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When is_delete is 1, navigation is blocked and a toast is shown
                                // instead, so the answer stays listed but cannot be opened.
                                if (data.is_delete == 1) {
                                    ToastUtil.showToast("该问题已删除");
                                } else {
                                    Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
                                    intent.putExtra("questionId", "" + data.id);
                                    startActivity(intent);
                                }
                            }
                        });
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                final AlertDialogWrapper adw =
                                        new AlertDialogWrapper(mActivity);
                                adw.single("是否删除该回答？");
                                adw.setSingleOption(2);
                                adw.onSure(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        // Deleting an answer sends both the question id and the
                                        // answer's own comment id.
                                        new DelAnswerProrocol()
                                                .questionId("" + data.id)
                                                .id("" + data.comment.id)
                                                .execute(
                                                        new Action1<String>() {
                                                            @Override
                                                            public void call(String s) {
                                                                int index = list2.indexOf(data);
                                                                if (index >= 0) {
                                                                    list2.remove(index);
                                                                    adapter2.notifyItemRemoved(index);
                                                                }
                                                            }
                                                        }
                                                );
                                    }
                                });
                                adw.show();
                                return true;
                            }
                        });
            }

            @Override
            protected View getErrorView(ViewGroup parent) {
                // Same placeholder layout as adapter1, with its text replaced for this list.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.none_question, parent, false);
                ((TextView) view.findViewById(R.id.text)).setText("赶快去问答区回答问题吧");
                return view;
            }
        };

        // adapter3 uses the same row layout and tap behaviour as adapter1. Its long press sends an
        // unfollow request instead of a delete, then drops the row from list3 the same way.
        adapter3 = new HeaderRecyclerAdapter<BaseQuestionBean>(mActivity, list3, R.layout.item_my_question) {
            @Override
            public void onInjectView(final RecyclerHolder holder, final BaseQuestionBean data, final int position) {
                holder.setText(R.id.question, data.content);
                holder.setText(R.id.answer_cnt, "" + data.comment_num);
                holder.setText(R.id.attention_cnt, "" + data.follow_num);
                holder.setText(R.id.see_cnt, "" + data.read_num);
                holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
                                intent.putExtra("questionId", "" + data.id);
                                intent.putExtra("question", data.content);
                                startActivity(intent);
                            }
                        });
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                final AlertDialogWrapper adw =
                                        new AlertDialogWrapper(mActivity);
                                adw.single("是否取消关注？");
                                adw.setSingleOption(2);
                                adw.onSure(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        new FllowDelProrocol().id("" + data.id).execute(
                                                new Action1<String>() {
                                                    @Override
                                                    public void call(String s) {
                                                        int index = list3.indexOf(data);
                                                        if (index >= 0) {
                                                            list3.remove(index);
                                                            adapter3.notifyItemRemoved(index);
                                                        }
                                                    }
                                                }
                                        );
                                    }
                                });
                                adw.show();
                                return true;
                            }
                        });
            }

            @Override
            protected View getErrorView(ViewGroup parent) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.none_question, parent, false);
                ((TextView) view.findViewById(R.id.text)).setText("在问答区关注您关心的问题");
                return view;
            }
        };

        // Each recycler view gets its own adapter and a vertical LinearLayoutManager.
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);
        recyclerView3.setAdapter(adapter3);

        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView3.setLayoutManager(new LinearLayoutManager(mActivity));

        // Set only after pages[] is filled, because instantiateItem reads the array directly.
        pager.setAdapter(new MyPagerAdaper());

        // Pulling down reloads the first page. Pulling up loads the next page, using the last
        // item's id as the cursor. For example, if list1 ends with an item whose id is 30, onLoad
        // calls moreQuestion("30").
        pullLayout1.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                getQuestion();
            }

            @Override
            public void onLoad() {
                // With nothing loaded there is no cursor, so the pull indicator is simply closed.
                if (list1 == null || list1.size() == 0) {
                    stopPull(pullLayout1);
                    return;
                }
                moreQuestion("" + list1.get(list1.size() - 1).id);
            }
        });
        pullLayout2.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                getAnswer();
            }

            @Override
            public void onLoad() {
                if (list2 == null || list2.size() == 0) {
                    stopPull(pullLayout2);
                    return;
                }
                // Answers page by the last item's comment id rather than its question id.
                // deleteAnswerAtId matches on that same id.
                moreAnswer("" + list2.get(list2.size() - 1).comment.id);
            }
        });
        pullLayout3.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                getFllow();
            }

            @Override
            public void onLoad() {
                if (list3 == null || list3.size() == 0) {
                    stopPull(pullLayout3);
                    return;
                }
                // Followed items page by question id, like list1.
                moreFllow("" + list3.get(list3.size() - 1).id);
            }
        });
    }

    /**
     * Closes the pull indicator 100 ms later on the UI handler instead of at once. It is used only
     * on onLoad's empty-list path.
     */
    private void stopPull(final PullLayout pullLayout) {
        UIUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullLayout.finishPull();
            }
        }, 100);
    }

    /**
     * Serves the three prebuilt pages. Views stay in pages[] for the activity's lifetime and are
     * only attached and detached, never re-inflated.
     */
    class MyPagerAdaper extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed count, matching the three tabs and the size of pages[].
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in pages[] and is added again when the page
            // returns.
            container.removeView(pages[position]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears tab and pager through the ViewBinder's unbind, then stops bus deliveries to
        // onEvent.
        ButterKnife.unbind(this);
        RxBus.unregister(this);
    }

    /**
     * Reloads the first page by passing "0" as the id. The result replaces list1 wholesale, and
     * pull-up is re-enabled, undoing an end-of-list state set by moreQuestion. On error, only the
     * pull indicator is closed and the old rows stay.
     */
    private void getQuestion() {
        new MyQuestionProrocol().id("0").execute(
                new Action1<List<BaseQuestionBean>>() {
                    @Override
                    public void call(List<BaseQuestionBean> baseQuestionBeans) {
                        list1.clear();
                        list1.addAll(baseQuestionBeans);
                        adapter1.notifyDataSetChanged();
                        pullLayout1.finishPull();
                        pullLayout1.setPullUpEnable(true);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout1.finishPull();
                    }
                }
        );
    }

    /**
     * Appends the page after the given cursor id. An empty result marks the end: a toast says
     * there is no more, and pull-up stays off until the next refresh re-enables it. On error the
     * list is kept and a network-busy toast is shown.
     */
    private void moreQuestion(String id) {
        new MyQuestionProrocol().id(id).execute(
                new Action1<List<BaseQuestionBean>>() {
                    @Override
                    public void call(List<BaseQuestionBean> baseQuestionBeans) {
                        list1.addAll(baseQuestionBeans);
                        adapter1.notifyDataSetChanged();
                        pullLayout1.finishPull();
                        // notifyDataSetChanged and finishPull run even for an empty page, so the
                        // indicator always closes before pull-up is disabled.
                        if (baseQuestionBeans.size() == 0) {
                            ToastUtil.showToast("没有更多了");
                            pullLayout1.setPullUpEnable(false);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("网络繁忙，请稍后再试");
                        pullLayout1.finishPull();
                    }
                }
        );
    }

    /**
     * Same first-page flow as getQuestion, for list2, adapter2 and pullLayout2.
     */
    private void getAnswer() {
        new MyAnswerProrocol().id("0").execute(
                new Action1<List<BaseQuestionBean>>() {
                    @Override
                    public void call(List<BaseQuestionBean> baseQuestionBeans) {
                        list2.clear();
                        list2.addAll(baseQuestionBeans);
                        adapter2.notifyDataSetChanged();
                        pullLayout2.finishPull();
                        pullLayout2.setPullUpEnable(true);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout2.finishPull();
                    }
                }
        );
    }

    /**
     * Same append flow as moreQuestion for the answers list. The cursor passed in is a comment id,
     * not a question id.
     */
    private void moreAnswer(String id) {
        new MyAnswerProrocol().id(id).execute(
                new Action1<List<BaseQuestionBean>>() {
                    @Override
                    public void call(List<BaseQuestionBean> baseQuestionBeans) {
                        list2.addAll(baseQuestionBeans);
                        adapter2.notifyDataSetChanged();
                        pullLayout2.finishPull();
                        if (baseQuestionBeans.size() == 0) {
                            ToastUtil.showToast("没有更多了");
                            pullLayout2.setPullUpEnable(false);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("网络繁忙，请稍后再试");
                        pullLayout2.finishPull();
                    }
                }
        );
    }

    /**
     * Same first-page flow as getQuestion, for list3, adapter3 and pullLayout3.
     */
    private void getFllow() {
        new MyFollowQuestionProrocol().id("0").execute(
                new Action1<List<BaseQuestionBean>>() {
                    @Override
                    public void call(List<BaseQuestionBean> baseQuestionBeans) {
                        list3.clear();
                        list3.addAll(baseQuestionBeans);
                        adapter3.notifyDataSetChanged();
                        pullLayout3.finishPull();
                        pullLayout3.setPullUpEnable(true);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout3.finishPull();
                    }
                }
        );
    }

    /**
     * Same append flow as moreQuestion for the followed list. The cursor is the last item's
     * question id.
     */
    private void moreFllow(String id) {
        new MyFollowQuestionProrocol().id(id).execute(
                new Action1<List<BaseQuestionBean>>() {
                    @Override
                    public void call(List<BaseQuestionBean> baseQuestionBeans) {
                        list3.addAll(baseQuestionBeans);
                        adapter3.notifyDataSetChanged();
                        pullLayout3.finishPull();
                        if (baseQuestionBeans.size() == 0) {
                            ToastUtil.showToast("没有更多了");
                            pullLayout3.setPullUpEnable(false);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("网络繁忙，请稍后再试");
                        pullLayout3.finishPull();
                    }
                }
        );
    }

    /**
     * Handles bus events. Type 301 carries an id matched against item ids in the questions and
     * followed lists. Type 302 carries an id matched against comment ids in the answers list.
     * Other types are ignored.
     */
    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        if (rxInfo.getType() == 301) {
            try {
                // getData returns an Object that is cast and unboxed to int. A payload that is not
                // an Integer throws here, and the exception is printed while the lists stay
                // unchanged.
                int id = (int) rxInfo.getData();
                deleteAtId(id);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else if (rxInfo.getType() == 302) {
            try {
                int id = (int) rxInfo.getData();
                deleteAnswerAtId(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans list1, then list3, removing items whose id equals the given id and notifying each
     * adapter of the removed position. The id can appear in both lists, since a question can be
     * both asked and followed.
     */
    private void deleteAtId(int id) {
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).id == id) {
                list1.remove(i);
                adapter1.notifyItemRemoved(i);
            }
        }
        for (int i = 0; i < list3.size(); i++) {
            if (list3.get(i).id == id) {
                list3.remove(i);
                adapter3.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Removes answers whose comment id matches the given id. Like adapter2, it reads comment on
     * each item it visits.
     */
    private void deleteAnswerAtId(int id) {
        for (int i = 0; i < list2.size(); i++) {
            if (list2.get(i).comment.id == id) {
                list2.remove(i);
                adapter2.notifyItemRemoved(i);
            }
        }
    }
}
