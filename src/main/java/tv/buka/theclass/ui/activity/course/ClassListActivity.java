/*
 * Lists the lessons of one course passed in the intent under the key "data", topped by a header
 * card of course details and a top bar that fades in on scroll. onCreate draws behind the system
 * bars on API 21+, binds the views, and runs initView to read the course and build the adapter.
 * Without a course, initView shows a toast and finishes, and onCreate returns before initData and
 * initHeader. initData fetches up to PAGE_SIZE lessons into the shared datas list that the adapter
 * renders. Tapping a lesson posts its position on RxBus as type 901 and closes the activity.
 */
package tv.buka.theclass.ui.activity.course;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelveto.pulllayout.PullLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassBean;
import tv.buka.theclass.bean.CourseBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.course.ClassListProtocol;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.MyRecyclerAdapter;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class ClassListActivity extends BaseActivity {
    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    /**
     * Renders datas; callers change datas first and then call loadSuccess, loadEmpty or loadError
     * on it.
     */
    MyRecyclerAdapter<ClassBean> adapter;
    /**
     * The same list instance is given to the adapter, so initData clears and refills it and
     * loadMore appends to it, rather than replacing it.
     */
    List<ClassBean> datas = new ArrayList<>();
    /**
     * Used both as the request page size and to work out the next page number in loadMore.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Inflated in initView and filled in initHeader; the scroll listener reads its top to decide
     * when to show the bar.
     */
    View header;
    @Bind(R.id.back_icon)
    View backIcon;
    @Bind(R.id.bar)
    View bar;
    @Bind(R.id.bar_container)
    LinearLayout barContainer;
    CourseBean courseBean;
    /**
     * Tracks whether barContainer is showing, so showBar and hideBar run their animation only on a
     * real change.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21+ the window lays out behind transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0x00000000);
        }
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_class_list);
        ButterKnife.bind(this);
        // Because content now draws under the status bar, the bar spacer and the back icon are
        // pushed down by its height.
        if (Build.VERSION.SDK_INT >= 21) {
            bar.getLayoutParams().height = UIUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) backIcon.getLayoutParams()).topMargin = UIUtil.getStatusBarHeight();
        }
        // initView may call finish() and leave courseBean null.
        initView();
        // no course passed in: the activity is already finishing
        if (courseBean == null) {
            return;
        }
        initData();
        initHeader();
    }

    private void initView() {
        try {
            // A wrong extra type throws ClassCastException here; it is caught and leaves
            // courseBean null, which is handled below.
            courseBean = (CourseBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (courseBean == null) {
            ToastUtil.showToast("暂无列表信息");
            finish();
        } else {
            initToolbar(courseBean.courseName, true);
            // Pull down is turned off; the list is loaded once by initData and reloaded from the
            // error view.
            pullLayout.setPullDownEnable(false);
            adapter = new MyRecyclerAdapter<ClassBean>(mActivity, datas, R.layout.item_class) {
                @Override
                public void onInjectView(BaseAdapter.RecyclerHolder holder, final ClassBean data, final int position) {
                    holder.setText(R.id.title, data.lessonName);
                    holder.setText(R.id.time, "时间" + TimeUtil.getDurationTime(data.beginTime, data.endTime));
                    // Type 1 shows the direct badge; every other type shows the offline badge.
                    if (data.type == 1) {
                        holder.get(R.id.direct).setVisibility(View.VISIBLE);
                        holder.get(R.id.offline).setVisibility(View.GONE);
                    } else {
                        holder.get(R.id.direct).setVisibility(View.GONE);
                        holder.get(R.id.offline).setVisibility(View.VISIBLE);
                    }
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the tapped position as type 901 through RxBus; whatever
                            // subscribes decides what to open, and this screen closes.
                            RxInfo rxInfo = new RxInfo();
                            rxInfo.setType(901);
                            rxInfo.setData(position);
                            RxBus.post(rxInfo);
                            finish();
                        }
                    });
                }

                @Override
                protected View getErrorView(ViewGroup parent) {
                    // The reload button resets the adapter to its loading state and requests the
                    // first page again.
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.error_no_net, parent, false);
                    ((View) view.findViewById(R.id.re_load)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadStart();
                            initData();
                        }
                    });
                    return view;
                }
            };
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            // Inflated against recyclerView with attachToRoot false, so it gets RecyclerView
            // layout params but is added by the adapter as its header.
            header = LayoutInflater.from(mActivity).inflate(R.layout.header_class_list, recyclerView, false);
            adapter.setHeaderView(header);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The bar appears once the header's top has scrolled more than 50dp above the
                    // list. At 2x density 50dp is 100px, so a top of -80 gives 20 and the bar
                    // hides; a top of -120 gives -20 and the bar shows.
                    if (header.getTop() + UIUtil.dip2px(50) > 0) {
                        hideBar();
                    } else {
                        showBar();
                    }
                }
            });
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Fades barContainer in over 600 ms and hides the floating back icon, since the bar takes
     * over.
     */
    private void showBar() {
        if (!isShow) {
            isShow = true;
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(600);
            barContainer.startAnimation(alphaAnimation);
            barContainer.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fades barContainer out and brings back the floating back icon; INVISIBLE keeps the bar's
     * space in the layout.
     */
    private void hideBar() {
        if (isShow) {
            isShow = false;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(600);
            barContainer.startAnimation(alphaAnimation);
            barContainer.setVisibility(View.INVISIBLE);
            backIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests with PAGE_SIZE and no page number, leaving the page to the protocol's default.
     */
    private void initData() {
        new ClassListProtocol(courseBean.courseId + "")
                .pageSize(PAGE_SIZE)
                .execute(new Action1<BaseBean<List<ClassBean>>>() {
                    @Override
                    public void call(BaseBean<List<ClassBean>> listBaseBean) {
                        // This counts as an error only when code is not 1 and data is null; a
                        // non-1 code with data present falls through and is shown as a normal
                        // result.
                        if (listBaseBean.code != 1 && listBaseBean.data == null) {
                            ToastUtil.showToast(listBaseBean.message);
                            adapter.loadError();
                        } else {
                            // Clearing first makes a reload replace the list rather than add to
                            // it.
                            datas.clear();
                            if (listBaseBean.data == null || listBaseBean.data.size() == 0) {
                                adapter.loadEmpty();
                            } else {
                                datas.addAll(listBaseBean.data);
                                adapter.loadSuccess();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        adapter.loadError();
                    }
                });
    }

    /**
     * Uses integer division on the current count. With 25 lessons, 25 / 20 = 1, so the toast shows
     * and the pull indicator stops after 1000 ms. With 12 lessons, 12 / 20 = 0, so page 0 + 1 = 1
     * is requested.
     */
    private void loadMore() {
        if (datas.size() / PAGE_SIZE != 0) {
            ToastUtil.showToast("没有更多了");
            UIUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullLayout.finishPull();
                }
            }, 1000L);
        } else {
            new ClassListProtocol(courseBean.courseId + "")
                    .page(datas.size() / PAGE_SIZE + 1)
                    .pageSize(PAGE_SIZE)
                    .execute(new Action1<BaseBean<List<ClassBean>>>() {
                                 @Override
                                 public void call(BaseBean<List<ClassBean>> listBaseBean) {
                                     // finishPull runs in both callbacks, so the indicator always
                                     // stops once the request returns.
                                     pullLayout.finishPull();
                                     // Here any code other than 1 is an error, whatever data
                                     // holds.
                                     if (listBaseBean.code != 1) {
                                         ToastUtil.showToast(listBaseBean.message);
                                         adapter.loadError();
                                     } else {
                                         if (listBaseBean.data == null || listBaseBean.data.size() == 0) {
                                             adapter.loadEmpty();
                                         } else {
                                             // New rows are appended after the existing ones.
                                             datas.addAll(listBaseBean.data);
                                             adapter.loadSuccess();
                                         }
                                     }
                                 }
                             }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    pullLayout.finishPull();
                                    adapter.loadError();
                                }
                            });
        }
    }


    /**
     * Needs both header and courseBean set; onCreate reaches it only after initView built the
     * header and the course was found.
     */
    private void initHeader() {
        BaseAdapter.RecyclerHolder holder = new BaseAdapter.RecyclerHolder(header);
        holder.setText(R.id.course_name, courseBean.courseName);
        holder.setText(R.id.teacher_name, courseBean.teacherName);
        // The shown span runs from the first lesson date to the expiry date of the course.
        holder.setText(R.id.time, "时间：" + TimeUtil.getDurationTime(courseBean.firstLessonDate, courseBean.expireDate));
        holder.setText(R.id.class_num, "共" + courseBean.lessonCount + "讲");
    }

}
