/*
 * Shows one course as a swipeable set of lesson pages, opened from an intent that carries a
 * serialized CourseBean under "data". onCreate binds the views, then initView reads the bean and
 * installs the pager adapter before initData jumps to the current lesson, so the adapter exists
 * when setCurrentItem runs. Each page is a MyLoadView whose position is fixed when it is created;
 * it draws its labels in creatView and fetches its lesson's details in startLoad. Pages change
 * through each page's previous and next controls and through type 901 events received while
 * registered on RxBus between onCreate and onDestroy.
 */
package tv.buka.theclass.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ClassBean;
import tv.buka.theclass.bean.CourseBean;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.prorocolencry.course.ClassDetailProtocol;
import tv.buka.theclass.ui.widget.LoadingView;
import tv.buka.theclass.utils.SharedUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.rx.RxBus;

public class CourseDetailActivity extends BaseActivity {
    /**
     * Preference key for the one-time hint: once it is set to true, the hand animation is not
     * shown again.
     */
    private static String READ = "hasReadCourse";
    CourseBean courseBean;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.hand)
    ImageView hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);

        initView();
        initData();
        RxBus.register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.unregister(this);
    }

    private void initView() {
        try {
            // A missing or wrongly typed extra leaves courseBean null, which the next check turns
            // into a toast and finish.
            courseBean = (CourseBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (courseBean == null) {
            ToastUtil.showToast("暂无详细信息");
            finish();
        } else {
            // The toolbar's right button passes the same CourseBean on to ClassListActivity.
            getToolbarWrapper().setRight("列表",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mActivity,ClassListActivity.class);
                    i.putExtra("data",courseBean);
                    startActivity(i);
                }
            });
            initToolbar(courseBean.courseName, true);
            pager.setAdapter(new MyPagerAdaper());
        }
    }

    private void initData() {
        // initView already finished the activity when no course was passed
        if (courseBean == null) {
            return;
        }
        // Treats the bean's lesson counter as one-based: a value of 3 opens page index 2, with no
        // scroll animation.
        pager.setCurrentItem(courseBean.getNowLessonCun()-1,false);
        // The flag is written before the animation starts, so a hint that is cut short is not
        // replayed on a later visit.
        if (!SharedUtil.getBoolean(READ, false)) {
            SharedUtil.putBoolean(READ, true);
            AlphaAnimation animation = new AlphaAnimation(0,1);
            animation.setDuration(1500);
            // A fade from transparent to opaque over 1500 ms, repeated once in reverse, makes the
            // hand fade in and back out over 3000 ms in total, after which the listener hides it.
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            hand.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hand.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hand.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });


        }
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
        // Type 901 events carry a page index as their data; a null or non-Integer value makes the
        // cast throw, and the exception is caught and only logged.
        if (rxInfo.getType() == 901) {
            try {
                int position = (int) rxInfo.getData();
                // Indices are checked against lessonCount and ignored when out of range; with 5
                // lessons, only 0 to 4 move the pager.
                if (position<0||position>=courseBean.lessonCount){
                    return;
                }
                pager.setCurrentItem(position,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    class MyPagerAdaper extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per lesson id, so the pager's range follows lessonIds.
            return courseBean.lessonIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page captures its own position in an anonymous subclass, since MyLoadView has
            // no other source for it.
            LoadingView loadingView = new MyLoadView(mActivity) {

                @Override
                protected int getPosition() {
                    return position;
                }
            };

            container.addView(loadingView);
            return loadingView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem added, so removing it drops the page
            // from the container.
            container.removeView((View) object);
        }


    }

    /**
     * Abstract only so that each page can supply its position; the view fields are bound by
     * annotation to ids in the page layout.
     */
    abstract class MyLoadView extends LoadingView {
        @Bind(R.id.fore)
        TextView fore;
        @Bind(R.id.next)
        TextView next;
        @Bind(R.id.class_num)
        TextView classNum;
        @Bind(R.id.direct)
        TextView direct;
        @Bind(R.id.offline)
        TextView offline;
        @Bind(R.id.video)
        TextView video;
        @Bind(R.id.class_name)
        TextView className;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.address)
        TextView address;

        /**
         * Holds the loaded lesson's video address for the video button; it stays null until a load
         * succeeds.
         */
        String videoUrl;

        public MyLoadView(Context context) {
            super(context);
        }

        protected abstract int getPosition();

        @Override
        protected void creatView() {
            int position = getPosition();
            setBaseContentView(R.layout.page_class_detail);
            // Labels are one-based while position is zero-based: at position 2 the previous link
            // reads 第 2 讲, the current lesson 第 3 讲 and the next link 第 4 讲.
            fore.setText("第 " + position + " 讲");
            next.setText("第 " + (position + 2) + " 讲");
            classNum.setText("第 " + (position + 1) + " 讲");
            // The first page hides the previous link and the last page hides the next link; with a
            // single lesson, both are hidden.
            if (position == 0) {
                fore.setVisibility(View.GONE);
            }
            if (position == courseBean.lessonIds.size() - 1) {
                next.setVisibility(View.GONE);
            }
        }

        @Override
        public void startLoad() {
            int position = getPosition();
            // Sends the course id and the lesson id at this page's position as strings; the
            // callbacks below update only this page's views.
            new ClassDetailProtocol("" + courseBean.courseId, "" + courseBean.lessonIds.get(position)).execute(new Action1<BaseBean<List<ClassBean>>>() {
                        @Override
                        public void call(BaseBean<List<ClassBean>> listBaseBean) {
                            // A null or empty list is treated like a failed request, and only the
                            // first ClassBean of a non-empty list is shown.
                            if (listBaseBean.data == null ||
                                    listBaseBean.data.size() == 0) {
                                loadError();
                            } else {
                                ClassBean classBean = listBaseBean.data.get(0);
                                // type 1 is a live lesson, anything else is offline
                                if (classBean.type == 1) {
                                    // The two layouts are mutually exclusive: a live lesson shows
                                    // the video button, while an offline lesson shows the address
                                    // text instead.
                                    direct.setVisibility(View.VISIBLE);
                                    offline.setVisibility(View.GONE);
                                    video.setVisibility(View.VISIBLE);
                                    address.setVisibility(View.GONE);
                                } else {
                                    direct.setVisibility(View.GONE);
                                    offline.setVisibility(View.VISIBLE);
                                    video.setVisibility(View.GONE);
                                    address.setVisibility(View.VISIBLE);

                                    address.setText(classBean.address);
                                }
                                className.setText(classBean.lessonName);
                                teacherName.setText(classBean.lessonTeacherName);
                                time.setText(TimeUtil.getDurationTime(classBean.beginTime, classBean.endTime));
                                videoUrl = classBean.videoUrl;
                                loadSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadError();
                        }
                    }
            );
        }

        @Override
        protected View getErrorView() {
            // Inflates the no-network layout attached to this page; its reload button calls
            // getLoadingView and then reLoad, both inherited from LoadingView.
            View view = LayoutInflater.from(context).inflate(R.layout.error_no_net, this, true);
            view.findViewById(R.id.re_load).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLoadingView();
                    reLoad();
                }
            });

            return view;
        }

        @OnClick({R.id.next, R.id.fore, R.id.video})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.next:
                    // These buttons move the activity's shared pager one page with animation,
                    // stopping at the first page and at index lessonCount - 1.
                    if (pager.getCurrentItem() < courseBean.lessonCount - 1) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1,true);
                    }
                    break;
                case R.id.fore:
                    if (pager.getCurrentItem() > 0) {
                        pager.setCurrentItem(pager.getCurrentItem() - 1,true);
                    }
                    break;
                case R.id.video:
                    Intent i = new Intent(mActivity, CoursePlayActivity.class);
                    // videoUrl is null until this page's load has succeeded, and it is passed on
                    // unchanged.
                    i.putExtra("url", videoUrl);
                    startActivity(i);
                    break;
            }
        }
    }


}
