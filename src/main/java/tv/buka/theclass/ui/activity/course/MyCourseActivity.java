/*
 * Shows three pages of course lists (in progress, not started and finished) in a ViewPager kept in
 * step with a tab bar. Each page is a pull layout around a RecyclerView whose adapter is backed by
 * one list: page i uses pullLayoutN, recyclerViewN, listN and adapterN with N = i + 1. On creation
 * each list is fetched once; pulling down fetches it again and replaces its contents, and pulling
 * up requests the next PAGE_SIZE block and appends it. Replies with code 1 fill the list or switch
 * the adapter to its empty view, while other replies and thrown errors switch it to its error
 * view, whose reload button fetches again.
 */
package tv.buka.theclass.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassBean;
import tv.buka.theclass.bean.CourseBean;
import tv.buka.theclass.prorocolencry.course.CourseListEndProtocol;
import tv.buka.theclass.prorocolencry.course.CourseListRunningProtocol;
import tv.buka.theclass.prorocolencry.course.CourseListTobeginProtocol;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.ui.widget.CircleBarView;
import tv.buka.theclass.ui.widget.tablayout.CommonTabLayout;
import tv.buka.theclass.ui.widget.tablayout.CustomTabEntity;
import tv.buka.theclass.ui.widget.tablayout.OnTabSelectListener;
import tv.buka.theclass.ui.widget.tablayout.TabEntity;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;

public class MyCourseActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    CommonTabLayout tab;
    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * Holds the three page views for the pager; index 0, 1 and 2 match the tabs in progress, not
     * started and finished, and MyPagerAdaper hands out these same instances instead of inflating
     * new ones.
     */
    View[] pages = new View[3];
    PullLayout pullLayout1, pullLayout2, pullLayout3;
    RecyclerView recyclerView1, recyclerView2, recyclerView3;

    /**
     * The adapters are handed these list objects, and the fetch and load methods change them in
     * place and then notify, so the lists must never be reassigned.
     */
    List<CourseBean> list1 = new ArrayList<>();
    List<CourseBean> list2 = new ArrayList<>();
    List<CourseBean> list3 = new ArrayList<>();

    /**
     * Used both as the request size and to tell whether more items may exist: a list whose size is
     * not a multiple of 20 is taken to have received a short last page.
     */
    private static final int PAGE_SIZE= 20;

    LayoutInflater mInflate;

    MyRecyclerAdapter<CourseBean> adapter1, adapter2, adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        // Binding must come before initView, which calls pager.setAdapter, and before initTabs,
        // which uses tab.
        ButterKnife.bind(this);
        initToolbar("我的课程", true);
        initView();
        // Adapters are built after initView because they are attached to recyclerView1 to
        // recyclerView3, which initView looks up; initData comes last because its callbacks use
        // the adapters and pull layouts.
        initAdapter();
        initTabs();
        initData();
    }

    private void initView() {
        mInflate = LayoutInflater.from(mActivity);
        // Pages are inflated without a parent; they only join the view tree when
        // MyPagerAdaper.instantiateItem adds them to the pager.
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

        // The pager adapter reads pages, so it is set only after all three pages exist.
        pager.setAdapter(new MyPagerAdaper());
    }

    private void initAdapter() {
        // Rows for in-progress courses show lesson progress and the current lesson taken from
        // courseLessonInfo; tapping a row opens CourseDetailActivity with the course under the
        // "data" extra.
        adapter1 = new MyRecyclerAdapter<CourseBean>(mActivity, list1, R.layout.item_course_running) {
            @Override
            public void onInjectView(BaseAdapter.RecyclerHolder holder, final CourseBean data, int position) {
                CircleBarView circleBarView = (CircleBarView)holder.get(R.id.bar);
                // Progress text and ring use the same counts: 3 finished of 10 gives "3/10" and 3
                // * 100 / 10 = 30; integer division rounds down, so 2 of 3 gives 66.
                holder.setText(R.id.class_num,data.finishLessonCount+"/"+data.lessonCount);
                circleBarView.toProcess(data.finishLessonCount * 100 / data.lessonCount);
                final ClassBean classBean= data.courseLessonInfo;
                holder.setText(R.id.course_name, data.courseName);
                holder.setText(R.id.teacher_name, "老　师:" + classBean.lessonTeacherName);
                // Lesson numbers below 10 get a leading zero, so lesson 7 reads "第07讲" and lesson
                // 12 reads "第12讲".
                holder.setText(R.id.class_name, "第" + ((data.getNowLessonCun() > 9) ? "" : "0") + data.getNowLessonCun() + "讲：" + classBean.lessonName);
                // All five badges are hidden first so that a row reused for another course keeps
                // no badge from the course it showed before; the checks below then turn on only
                // the matching ones.
                holder.get(R.id.direct).setVisibility(View.GONE);
                holder.get(R.id.running).setVisibility(View.GONE);
                holder.get(R.id.offline).setVisibility(View.GONE);
                holder.get(R.id.to_begin).setVisibility(View.GONE);
                holder.get(R.id.end).setVisibility(View.GONE);
                // A status other than 0, 1 or 2 leaves every status badge hidden.
                if(classBean.status == 0){      //待开始
                    holder.get(R.id.to_begin).setVisibility(View.VISIBLE);
                }else if(classBean.status == 1){       //直播中
                    holder.get(R.id.running).setVisibility(View.VISIBLE);
                }else if(classBean.status == 2){       //已结束
                    holder.get(R.id.end).setVisibility(View.VISIBLE);
                }
                // Exactly one of the two type badges is always shown: type 1 gets the live badge,
                // and any other value, including 0, gets the offline badge.
                if(classBean.type == 1){       //直播
                    holder.get(R.id.direct).setVisibility(View.VISIBLE);
                }else {
                    holder.get(R.id.offline).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.time, "时间：" + TimeUtil.getDurationTime(classBean.beginTime, classBean.endTime));
                holder.setText(R.id.address, classBean.address);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mActivity,CourseDetailActivity.class);
                        intent.putExtra("data",data);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected View getEmptyView(ViewGroup parent) {
                View v = mInflater.inflate(R.layout.none_course, parent, false);
                TextView text = (TextView) v.findViewById(R.id.text);
                text.setText("您暂无课程在进行中");
                return v;
            }

            // The error view's reload button passes false, so a failed retry always shows the
            // network toast, even while the list is still empty.
            @Override
            protected View getErrorView(ViewGroup parent) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.error_no_net, parent, false);
                view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRunning(false);
                    }
                });
                return view;
            }
        };
        // Each list gets a vertical LinearLayoutManager and an 8 dp divider in the background
        // colour, the same for all three pages.
        recyclerView1.setAdapter(adapter1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView1.addItemDecoration(new HeaderRecyclerAdapter
                .DividerItemDecoration(mActivity, 0, UIUtil.dip2px(8), getResources().getColor(R.color.background)));
        adapter1.notifyDataSetChanged();

        // The not-started and finished pages share the same row layout and binding code; they
        // differ only in their list, their empty-view text and the fetch method their reload
        // button calls.
        adapter2 = new MyRecyclerAdapter<CourseBean>(mActivity, list2, R.layout.item_course_tobegin) {
            @Override
            public void onInjectView(BaseAdapter.RecyclerHolder holder, final CourseBean data, int position) {
                bindView(holder, data, position);
            }

            @Override
            protected View getEmptyView(ViewGroup parent) {
                View v = mInflater.inflate(R.layout.none_course, parent, false);
                TextView text = (TextView) v.findViewById(R.id.text);
                text.setText("您没有未开始的课程");
                return v;
            }

            @Override
            protected View getErrorView(ViewGroup parent) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.error_no_net, parent, false);
                view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTobegin(false);
                    }
                });
                return view;
            }
        };
        recyclerView2.setAdapter(adapter2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView2.addItemDecoration(new HeaderRecyclerAdapter
                .DividerItemDecoration(mActivity, 0, UIUtil.dip2px(8), getResources().getColor(R.color.background)));

        adapter3 = new MyRecyclerAdapter<CourseBean>(mActivity, list3, R.layout.item_course_tobegin) {
            @Override
            public void onInjectView(BaseAdapter.RecyclerHolder holder, final CourseBean data, int position) {
                bindView(holder, data, position);
            }

            @Override
            protected View getEmptyView(ViewGroup parent) {
                View v = mInflater.inflate(R.layout.none_course, parent, false);
                TextView text = (TextView) v.findViewById(R.id.text);
                text.setText("您没有已结课的课程");
                return v;
            }

            @Override
            protected View getErrorView(ViewGroup parent) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.error_no_net, parent, false);
                view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getEnd(false);
                    }
                });
                return view;
            }
        };
        recyclerView3.setAdapter(adapter3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView3.addItemDecoration(new HeaderRecyclerAdapter
                .DividerItemDecoration(mActivity, 0, UIUtil.dip2px(8), getResources().getColor(R.color.background)));

    }

    /**
     * Binds a not-started or finished course row. Whether lessonIds holds any entry decides both
     * the look and the behaviour: with lessons the row uses dark text and opens the detail screen,
     * without them the name and teacher turn grey and taps do nothing.
     */
    private  void  bindView(BaseAdapter.RecyclerHolder holder, final CourseBean data, int  position){
        holder.setText(R.id.course_name, data.courseName);
        holder.setText(R.id.teacher_name, "老师：" + data.teacherName);
        // The span runs from firstLessonDate to expireDate; a firstLessonDate of 0 is taken as no
        // date, and the line is hidden below.
        holder.setText(R.id.time, "时间：" + TimeUtil.getDurationTime(data.firstLessonDate, data.expireDate));
        LogUtil.d("nettag","data.firstLessonTime = " + data.firstLessonDate);
        // Both branches set visibility explicitly, so a reused row is always reset.
        if(data.firstLessonDate==0){
            holder.get(R.id.time).setVisibility(View.GONE);
        }else {
            holder.get(R.id.time).setVisibility(View.VISIBLE);
        }
        if (data.lessonIds != null && data.lessonIds.size() != 0) {
            holder.setTextColor(R.id.course_name, 0xFF111111);
            holder.setTextColor(R.id.teacher_name, 0xFF333333);
        } else {
            holder.setTextColor(R.id.course_name, 0xFF7F848A);
            holder.setTextColor(R.id.teacher_name, 0xFF7F848A);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated when the row is tapped, so a course with no lessons never
                // opens the detail screen.
                if (data.lessonIds != null && data.lessonIds.size() != 0) {
                    Intent intent=new Intent(mActivity,CourseDetailActivity.class);
                    intent.putExtra("data",data);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Tab order must match the pages array: tab 0 is in progress, tab 1 not started, tab 2
     * finished.
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> tabDatas = new ArrayList<>();
        tabDatas.add(new TabEntity("开课中"));
        tabDatas.add(new TabEntity("未开课"));
        tabDatas.add(new TabEntity("已结课"));
        tab.setTabData(tabDatas);

        // Tabs and pager are kept in step in both directions: selecting a tab moves the pager, and
        // swiping the pager highlights the tab.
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

    /**
     * Serves the three prebuilt pages. isViewFromObject compares identity because instantiateItem
     * returns the page view itself as the key. getCount must stay equal to pages.length and to the
     * number of tabs.
     */
    class MyPagerAdaper extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in pages, so instantiateItem can add the same
            // instance again along with its list state and adapter.
            container.removeView(pages[position]);
        }
    }

    /**
     * Starts all three first fetches at once, then wires each pull layout: pull-down goes to the
     * matching get method with isFirst true, and pull-up goes to the matching load method.
     */
    private void initData() {
        getRunning();
        getTobegin();
        getEnd();

        pullLayout1.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                getRunning();
            }

            @Override
            public void onLoad() {
                loadRunning();
            }
        });
        pullLayout2.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                getTobegin();
            }

            @Override
            public void onLoad() {
                loadTobegin();
            }
        });
        pullLayout3.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                getEnd();
            }

            @Override
            public void onLoad() {
                loadEnd();
            }
        });
    }

    private void getRunning() {
        getRunning(true);
    }

    /**
     * Replaces list1 with a fresh fetch of PAGE_SIZE in-progress courses; no page is set here,
     * unlike loadRunning. isFirst only decides whether a thrown error shows the network toast.
     */
    private void getRunning(final boolean isFirst) {
        new CourseListRunningProtocol()
                .pageSize(PAGE_SIZE)
                .execute(new Action1<BaseBean<List<CourseBean>>>() {
                    @Override
                    public void call(BaseBean<List<CourseBean>> listBaseBean) {
                        // The pull indicator is finished first on every outcome, so it never stays
                        // spinning after a reply.
                        pullLayout1.finishPull();
                        // Success needs code 1 and non-null data; any other reply shows the server
                        // message and switches the adapter to its error view.
                        if (listBaseBean.code == 1 && listBaseBean.data != null) {
                            // The list is cleared before filling, so a pull-down refresh replaces
                            // the earlier items instead of appending to them.
                            list1.clear();
                            if (listBaseBean.data.size() > 0) {
                                list1.addAll(listBaseBean.data);
                                adapter1.notifyDataSetChanged();
                            } else {
                                // An empty page still leaves list1 cleared, so the next pull-up
                                // sees size 0 and asks for page 1.
                                adapter1.loadEmpty();
                            }
                        } else {
                            ToastUtil.showToast(listBaseBean.message);
                            adapter1.loadError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout1.finishPull();
                        adapter1.loadError();
                        // On the first load or a pull-down refresh (isFirst true) with an empty
                        // list, only the error view is shown; the toast appears when items are
                        // already on screen or when the call came from the reload button (false).
                        if(list1.size()!=0||!isFirst){
                            showNetErrorToast();
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    private void getTobegin() {
        getTobegin(true);
    }

    /**
     * Same flow as getRunning(boolean), but for not-started courses, writing to list2, adapter2
     * and pullLayout2.
     */
    private void getTobegin(final boolean isFirst) {
        new CourseListTobeginProtocol()
                .pageSize(PAGE_SIZE)
                .execute(new Action1<BaseBean<List<CourseBean>>>() {
                    @Override
                    public void call(BaseBean<List<CourseBean>> listBaseBean) {
                        pullLayout2.finishPull();
                        if (listBaseBean.code == 1 && listBaseBean.data != null) {
                            list2.clear();
                            if (listBaseBean.data.size() > 0) {
                                list2.addAll(listBaseBean.data);
                                adapter2.notifyDataSetChanged();
                            } else {
                                adapter2.loadEmpty();
                            }
                        } else {
                            ToastUtil.showToast(listBaseBean.message);
                            adapter2.loadError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout2.finishPull();
                        adapter2.loadError();
                        if(list2.size()!=0||!isFirst){
                            showNetErrorToast();
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    private void getEnd() {
        getEnd(true);
    }

    /**
     * Same flow as getRunning(boolean), but for finished courses, writing to list3, adapter3 and
     * pullLayout3.
     */
    private void getEnd(final boolean isFirst) {
        new CourseListEndProtocol()
                .pageSize(PAGE_SIZE)
                .execute(new Action1<BaseBean<List<CourseBean>>>() {
                    @Override
                    public void call(BaseBean<List<CourseBean>> listBaseBean) {
                        pullLayout3.finishPull();
                        if (listBaseBean.code == 1 && listBaseBean.data != null) {
                            list3.clear();
                            if (listBaseBean.data.size() > 0) {
                                list3.addAll(listBaseBean.data);
                                adapter3.notifyDataSetChanged();
                            } else {
                                adapter3.loadEmpty();
                            }
                        } else {
                            ToastUtil.showToast(listBaseBean.message);
                            adapter3.loadError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pullLayout3.finishPull();
                        adapter3.loadError();
                        if(list3.size()!=0||!isFirst){
                            showNetErrorToast();
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Appends the next page of in-progress courses. The page number comes from the list size: 40
     * items give 40 % 20 = 0, so page 40 / 20 + 1 = 3 is requested, while 35 items give 35 % 20 =
     * 15 and the method stops with "没有更多了".
     */
    private void loadRunning() {
        if (list1.size() % PAGE_SIZE != 0) {
            ToastUtil.showToast("没有更多了");
            // The indicator is finished one second later instead of at once, so the pull-up stays
            // visible briefly while the toast shows.
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout1.finishPull();
                }
            }, 1000);
        } else {
            new CourseListRunningProtocol()
                    .pageSize(PAGE_SIZE)
                    .page(list1.size() / PAGE_SIZE + 1)
                    .execute(new Action1<BaseBean<List<CourseBean>>>() {
                        @Override
                        public void call(BaseBean<List<CourseBean>> listBaseBean) {
                            pullLayout1.finishPull();
                            if (listBaseBean.code == 1 && listBaseBean.data != null) {
                                // An empty reply only shows the no-more toast; the list is
                                // unchanged, so the next pull-up asks for the same page again.
                                if (listBaseBean.data.size() > 0) {
                                    list1.addAll(listBaseBean.data);
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast("没有更多了");
                                }
                            } else {
                                ToastUtil.showToast(listBaseBean.message);
                                adapter1.loadError();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            pullLayout1.finishPull();
                            // Unlike the get methods, a failed load always shows the network toast
                            // and switches adapter1 to its error view, even when list1 already
                            // holds items.
                            adapter1.loadError();
                            throwable.printStackTrace();
                            showNetErrorToast();
                        }
                    });
        }
    }

    /**
     * Same paging as loadRunning, applied to list2 and adapter2 for not-started courses.
     */
    private void loadTobegin() {
        if (list2.size() % PAGE_SIZE != 0) {
            ToastUtil.showToast("没有更多了");
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout2.finishPull();
                }
            }, 1000);
        } else {
            new CourseListTobeginProtocol()
                    .pageSize(PAGE_SIZE)
                    .page(list2.size() / PAGE_SIZE + 1)
                    .execute(new Action1<BaseBean<List<CourseBean>>>() {
                        @Override
                        public void call(BaseBean<List<CourseBean>> listBaseBean) {
                            pullLayout2.finishPull();
                            if (listBaseBean.code == 1 && listBaseBean.data != null) {
                                if (listBaseBean.data.size() > 0) {
                                    list2.addAll(listBaseBean.data);
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast("没有更多了");
                                }
                            } else {
                                ToastUtil.showToast(listBaseBean.message);
                                adapter2.loadError();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            pullLayout2.finishPull();
                            adapter2.loadError();
                            throwable.printStackTrace();
                            showNetErrorToast();
                        }
                    });
        }

    }

    /**
     * Same paging as loadRunning, applied to list3 and adapter3 for finished courses.
     */
    private void loadEnd() {
        if (list3.size() % PAGE_SIZE != 0) {
            ToastUtil.showToast("没有更多了");
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout3.finishPull();
                }
            }, 1000);
        } else {
            new CourseListEndProtocol()
                    .pageSize(PAGE_SIZE)
                    .page(list3.size() / PAGE_SIZE + 1)
                    .execute(new Action1<BaseBean<List<CourseBean>>>() {
                        @Override
                        public void call(BaseBean<List<CourseBean>> listBaseBean) {
                            pullLayout3.finishPull();
                            if (listBaseBean.code == 1 && listBaseBean.data != null) {
                                if (listBaseBean.data.size() > 0) {
                                    list3.addAll(listBaseBean.data);
                                    adapter3.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast("没有更多了");
                                }
                            } else {
                                ToastUtil.showToast(listBaseBean.message);
                                adapter3.loadError();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            pullLayout3.finishPull();
                            adapter3.loadError();
                            throwable.printStackTrace();
                            showNetErrorToast();
                        }
                    });
        }

    }

    /**
     * Shows the network-error layout as a short toast centred vertically; the empty text passed to
     * makeText is never seen, because setView replaces the toast's content.
     */
    private void showNetErrorToast() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.toast_net_error, null);
        Toast toast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }



}
