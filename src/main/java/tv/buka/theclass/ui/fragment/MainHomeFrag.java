/*
 * Home tab screen: a pull-to-refresh list of mixed feed items (videos, questions, articles) below
 * a header that holds shortcut buttons and a rotating ad banner. onCreateSuccessView builds the
 * toolbar, then initView creates the header and adapter, then initData fetches the banner and the
 * first page and hooks the pull callbacks. The datas list is shared with the adapter: a refresh
 * replaces it, and load-more appends the next page, whose number comes from the list size. Banner
 * ads go into mInterAdList, which feeds an endlessly swipeable pager that a 5-second runnable
 * advances unless the user is touching it. onDestroyView undoes the binding, the bus registration
 * and the pending runnable.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.pelveto.pulllayout.PullLayout;
import com.pelveto.pulllayout.base.BasePullLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookAativity;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.ArticleBean;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.BaseQuestionBean;
import tv.buka.theclass.bean.HomeBean;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.mvp.activity.QuestionDetailActivity;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.protocol.HomeListProtocol;
import tv.buka.theclass.ui.activity.ArticleActivity;
import tv.buka.theclass.ui.activity.ArticleListActivity;
import tv.buka.theclass.ui.activity.FamilyQuestionActivity;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.OfflineCourseListActivity;
import tv.buka.theclass.ui.activity.VideoActivity;
import tv.buka.theclass.ui.adapter.BaseAdapter;
import tv.buka.theclass.ui.adapter.HeaderRecyclerAdapter;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.JumpPageUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;
import tv.buka.theclass.utils.text.StringUtil;

public class MainHomeFrag extends SwitchStatusBarFrag {
    @Bind(R.id.pull_layout)
    PullLayout pullLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    /**
     * Number of items requested per page; loadMore also uses it to tell whether the last page came
     * back full.
     */
    private static final int PAGE_SIZE = 10;
    static int count = 0;
    /**
     * Created once in initBanner and reused, so removeCallbacks can always find the pending
     * instance.
     */
    private Runnable autoCarouselRunnable;
    /**
     * Touch state shared between the pager's touch listener and the carousel runnable: 0 is idle,
     * 1 is finger down, and 2 is just released.
     */
    private int vpOnTouchMode;
    /**
     * Holds the current banner ads. Each CarouselAdapter is built over this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<AdInfo> mInterAdList = new ArrayList<>();
    ViewPager vpCarousel;
    View header;

    BaseAdapter<HomeBean> adapter;
    /**
     * Backing list handed to the adapter. Refreshes and load-more change it in place and then
     * notify the adapter.
     */
    List<HomeBean> datas = new ArrayList<>();
    FrameLayout mHeaderFrame;
    CircularIndicator ciIndicators;

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    protected View onCreateSuccessView() {
        // The toolbar is set up before initView and initData because those may start requests
        // whose callbacks touch the views.
        mActivity.initToolbar(rlTitlebar);
        mActivity.getToolbarWrapper().setTitle("首页");
        // initView must run before initData, because loadData's callbacks call methods on the
        // adapter that initView creates.
        initView();
        initData();
        // Paired with RxBus.unregister in onDestroyView.
        RxBus.register(this);
        return mView;
    }

    private void initView() {
        pullLayout.setBackgroundResource(R.color.background);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The header is inflated with the RecyclerView as parent but not attached, so it gets
        // layout params while the adapter places it as its header row.
        header = LayoutInflater.from(mActivity).inflate(R.layout.header_main_content, recyclerView, false);
        initAdapter();
        adapter.setHeaderView(header);
        recyclerView.setAdapter(adapter);
        // Adds an 8dp gap between rows, drawn in the background color.
        recyclerView.addItemDecoration(new HeaderRecyclerAdapter.DividerItemDecoration(mActivity, 0,
                UIUtil.dip2px(8), getResources().getColor(R.color.background)));

        View questionA = header.findViewById(R.id.question_a);
        View video = header.findViewById(R.id.class_room);
        View article = header.findViewById(R.id.article);
        View offlineHolder = header.findViewById(R.id.offline_course);
        View drawReading = header.findViewById(R.id.draw_reading);

        questionA.setOnClickListener(listener);
        article.setOnClickListener(listener);
        video.setOnClickListener(listener);
        offlineHolder.setOnClickListener(listener);
        drawReading.setOnClickListener(listener);

        vpCarousel = (ViewPager) header.findViewById(R.id.vp_carousel);
        ciIndicators = (CircularIndicator) header.findViewById(R.id.ci_indicators);
        mHeaderFrame = (FrameLayout) header.findViewById(R.id.header_frame);
        // The player image in the shared header layout is always hidden on this screen.
        header.findViewById(R.id.palyer_image).setVisibility(View.GONE);
    }

    private void initAdapter() {
        adapter = new BaseAdapter<HomeBean>(mActivity, datas) {
            @Override
            public RecyclerHolder creatContentHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                RecyclerHolder holder = null;
                switch (viewType) {
                    case 0:
                        holder = new RecyclerHolder(inflater.inflate(R.layout.item_none, parent, false));
                        break;
                    case 1:
                        holder = new RecyclerHolder(inflater.inflate(R.layout.item_home_video, parent, false));
                        break;
                    case 2:
                        holder = new RecyclerHolder(inflater.inflate(R.layout.item_home_question, parent, false));
                        break;
                    case 3:
                        holder = new RecyclerHolder(inflater.inflate(R.layout.item_home_article, parent, false));
                        break;
                }
                return holder;
            }

            @Override
            public int getContentViewType(int position, HomeBean data) {
                // An item with a null type throws NullPointerException here, which is caught so
                // the item falls back to the blank type 0.
                try {
                    if (data.type.equals("video")) {
                        return 1;
                    } else if (data.type.equals("question")) {
                        return 2;
                    } else if (data.type.equals("article")) {
                        return 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unknown or missing types use type 0, which inflates item_none, so the row
                // renders without any data bound to it.
                return 0;
            }

            @Override
            public void onInjectView(RecyclerHolder holder, HomeBean data, int position) {
                // The same type strings as getContentViewType pick the binder. Type-0 items bind
                // nothing.
                if (data.type.equals("video")) {
                    bindVideo(holder, data.video);
                } else if (data.type.equals("question")) {
                    bindQuestion(holder, data.question);
                } else if (data.type.equals("article")) {
                    bindArticle(holder, data.article);
                }
            }

            @Override
            protected View getEmptyView(ViewGroup parent) {
                // Shown when the list is empty, after loadEmpty. The casts below require that the
                // image and the text in activity_none_view sit directly inside a LinearLayout.
                View view = mInflater.inflate(R.layout.activity_none_view, parent, false);
                View image = view.findViewById(R.id.img);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) params;
                // Pushes the image 50dp down. The text then gets 30dp above it and 60dp below it.
                linearLayout.setMargins(0, UIUtil.dip2px(50), 0, 0);
                TextView text = (TextView) view.findViewById(R.id.no_date_text);
                text.setText("数据被外星人带走了");
                ViewGroup.LayoutParams params1 = text.getLayoutParams();
                LinearLayout.LayoutParams linearLayout1 = (LinearLayout.LayoutParams) params1;
                linearLayout1.setMargins(0, UIUtil.dip2px(30), 0, UIUtil.dip2px(60));
                return view;
            }
        };
    }

    /**
     * Shared by the five header shortcuts and maps each view id to the list screen it opens. Any
     * other id leaves intent null, and nothing starts.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.question_a:
                    intent = new Intent(mActivity, FamilyQuestionActivity.class);
                    break;
                case R.id.article:
                    intent = new Intent(mActivity, ArticleListActivity.class);
                    break;
                case R.id.class_room:
                    intent = new Intent(mActivity, VideoActivity.class);
                    break;
                case R.id.offline_course:
                    intent = new Intent(mActivity, OfflineCourseListActivity.class);
                    break;
                case R.id.draw_reading:
                    intent = new Intent(mActivity, PictureBookAativity.class);
                    break;
            }
            if (intent != null) startActivity(intent);
        }
    };

    private void bindVideo(BaseAdapter.RecyclerHolder holder, final VideoInfo videoInfo) {
        // Uses news_img_default as the placeholder while the cover loads or when it fails.
        holder.setImageUrl(R.id.img, videoInfo.getVideo_img_url(), R.drawable.news_img_default);
        holder.setText(R.id.title, videoInfo.getVideo_title());
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
                // The detail screen receives only the video id, under the key "onlineclass_id".
                intent.putExtra("onlineclass_id", videoInfo.getId());
                startActivity(intent);
            }
        });
    }

    private void bindQuestion(BaseAdapter.RecyclerHolder holder, final BaseQuestionBean data) {
        try {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
                    // The id is sent as a String, and the whole bean is sent too. putExtra with an
                    // object requires the bean to be Serializable or Parcelable.
                    intent.putExtra("questionId", "" + data.id);
                    intent.putExtra("data", data);
                    mActivity.startActivity(intent);
                }
            });
            holder.setText(R.id.title, data.content);
            // Without an elite comment that has content, the answer block is hidden and binding
            // stops here. Because of this, bindIcon only runs when elite_comment is non-null.
            if (data.elite_comment == null || data.elite_comment.content == null) {
                holder.get(R.id.answer_container).setVisibility(View.GONE);
                return;
            } else {
                holder.get(R.id.answer_container).setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.answer, data.elite_comment.content);
            holder.setText(R.id.zan_count, "" + data.elite_comment.praise_num);
            // Anonymous answers show a fixed "anonymous user" label and the default avatar instead
            // of the author's name and photo.
            if (data.elite_comment.is_anonymous == 1) {
                holder.setText(R.id.name, "匿名用户");
                holder.setImageResource(R.id.icon_header, R.mipmap.avatar);
            } else if (data.elite_comment.user != null) {
                holder.setText(R.id.name, data.elite_comment.user.getUserName());
                holder.setImageUrl(R.id.icon_header, data.elite_comment.user.getUserAvatarUrl(), R.mipmap.avatar);
            }

            bindIcon(holder, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindIcon(BaseAdapter.RecyclerHolder holder, BaseQuestionBean data) {
        // is_praise == 1 means the viewer has already liked the answer. That shows the selected
        // like icon with a pink count, and any other value shows the normal icon with a grey
        // count.
        if (data.elite_comment.is_praise == 1) {
            holder.setImageResource(R.id.icon_zan, R.drawable.icon_dianzan_sel);
            holder.setTextColor(R.id.zan_count, mActivity.getResources().getColor(R.color.text_pink));
        } else {
            holder.setImageResource(R.id.icon_zan, R.drawable.icon_dianzan_nor);
            holder.setTextColor(R.id.zan_count, mActivity.getResources().getColor(R.color.grey_text_nomral));
        }
        TextView textView = (TextView) holder.get(R.id.level);
        // The level badge is hidden when there is no user or the level is 0. Otherwise it reads,
        // for example, "Lv.3" for level 3.
        if (data.elite_comment.user == null || data.elite_comment.user.level == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("Lv." + data.elite_comment.user.level);
        }
        // Each badge is set both to VISIBLE and to GONE because holders are recycled, and a
        // leftover state from another row must be overwritten.
        if (data.elite_comment.user != null) {
            if (data.elite_comment.user.getType() == 1) {//专家
                holder.get(R.id.expert).setVisibility(View.VISIBLE);
            } else {
                holder.get(R.id.expert).setVisibility(View.GONE);
            }
            // User type 2 shows the jia badge. Type 1 shows the expert badge instead, and any
            // other type shows neither.
            if (data.elite_comment.user.getType() == 2) {
                holder.get(R.id.jia).setVisibility(View.VISIBLE);
            } else {
                holder.get(R.id.jia).setVisibility(View.GONE);
            }

            // The teacher badge is shown for every user whose is_stu is not 1.
            if (data.elite_comment.user.is_stu == 1) {
                holder.get(R.id.teacher).setVisibility(View.GONE);
            } else {
                holder.get(R.id.teacher).setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindArticle(BaseAdapter.RecyclerHolder holder, final ArticleBean articleBean) {
        holder.setText(R.id.title, articleBean.title);
        holder.setImageUrl(R.id.img, articleBean.imageUrl);
        // createTime is formatted by TimeUtil.getJustTimeS before display.
        holder.setText(R.id.time, TimeUtil.getJustTimeS(articleBean.createTime));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ArticleActivity.class);
                // The article screen gets the id as a String, plus the URL, title and image URL,
                // so it can render without fetching them again.
                intent.putExtra("id", "" + articleBean.id);
                intent.putExtra("url", articleBean.articleUrl);
                intent.putExtra("title", articleBean.title);
                intent.putExtra("imgUrl", articleBean.imageUrl);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The first load starts right away. After that, pulling down calls loadData again and
        // pulling up calls loadMore.
        loadData();
        pullLayout.setOnPullListener(new BasePullLayout.OnPullCallBackListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    @Override
    protected int getBindRes() {
        return R.layout.frag_main;
    }

    private void loadBanner() {
        // Fetches ads with type 3. A null response or null data returns early and leaves the
        // current banner untouched, and errors are only printed.
        new AdverProtocol().asType(3).execute(new Action1<BaseBean<List<AdInfo>>>() {
            @Override
            public void call(BaseBean<List<AdInfo>> adInfos) {
                if (adInfos == null || adInfos.data == null) return;
                // The list is refilled in place because any CarouselAdapter already built holds
                // this same list object.
                mInterAdList.clear();
                mInterAdList.addAll(adInfos.data);
                int adNum = mInterAdList.size();
                if (adNum >= 1) {
                    ciIndicators.setCount(mInterAdList.size());
                    initBanner();
                    mHeaderFrame.setVisibility(View.VISIBLE);
                    // Picks the smallest page index of 20 or more that maps back to ad 0, so the
                    // user can also swipe backwards from the start. With 3 ads, i = 1 gives 21,
                    // and 21 % 3 == 0. With a single ad, i = 0 gives 20.
                    for (int i = 0; i < mInterAdList.size(); i++) {
                        if ((i + 20) % mInterAdList.size() == 0) {
                            vpCarousel.setCurrentItem(i + 20);
                            break;
                        }
                    }
                } else {
                    // No ads hides the whole banner frame.
                    mHeaderFrame.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void initBanner() {
        // 设置适配器
        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mInterAdList);
        vpCarousel.setAdapter(carouselAdapter);

        // 启动自动轮播
        if (autoCarouselRunnable == null) {
            autoCarouselRunnable = new Runnable() {
                @Override
                public void run() {
                    // While a finger is down, the runnable skips advancing. In the tick right
                    // after a release, it also skips, and only resets the state to 0. So auto-play
                    // resumes at least one full 5-second period after the user lets go.
                    if (vpOnTouchMode != 1) { // 没按下
                        if (vpOnTouchMode == 0 && mInterAdList.size() > 1) {
                            //当前页自动切换到下一页.
                            vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                        }
                        if (vpOnTouchMode == 2) { //从按下到放开动作,重置标记
                            vpOnTouchMode = 0;
                        }
                    }
                    // The runnable re-posts itself on every tick, including ticks where it
                    // skipped, so the loop keeps going until its callbacks are removed.
                    UIUtil.postDelayed(autoCarouselRunnable, 5000);
                }
            };
        }

        // Removing any pending post first keeps repeated refreshes from starting several loops at
        // once.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 5000);

        //监听页面选择事件,切换指示器
        vpCarousel.clearOnPageChangeListeners();
        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (null == mInterAdList || 0 == mInterAdList.size()) {
                    return;
                }

                // Maps the virtual page back to an ad index. For example, page 22 with 3 ads gives
                // indicator 1. The guard above avoids dividing by zero.
                int ret = position % mInterAdList.size();
                ciIndicators.switchIndicator(ret);
            }
        });

        //监听触摸事件
        vpCarousel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: //手指按下
                        // Records the press so the runnable pauses. Returning false below still
                        // lets the ViewPager handle the swipe.
                        vpOnTouchMode = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vpOnTouchMode = 2; //手指放开
                        break;
                }
                return false;//false,不消费事件,事件继续分发; true, 不再分发..
            }
        });

        // banner height is 12/25 of the screen width
        int screenWith = UIUtil.getScreenWidth();
        if (screenWith > 0) {
            try {
                // The + 0.5 rounds to the nearest pixel. For example, a 1080px-wide screen gives
                // 518.4 + 0.5, which truncates to 518.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (screenWith * 12 / 25f + 0.5));
                mHeaderFrame.setLayoutParams(params);
                mHeaderFrame.invalidate();
                mHeaderFrame.requestLayout();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Each refresh reloads the banner as well, and loads the first page with no explicit page
     * number.
     */
    private void loadData() {
        loadBanner();
        new HomeListProtocol().pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<HomeBean>>>() {
            @Override
            public void call(BaseBean<List<HomeBean>> listBaseBean) {
                // ButterKnife.unbind in onDestroyView sets the bound views to null, so a response
                // that arrives after the view is gone is ignored.
                if (pullLayout == null) return;
                pullLayout.finishPull();
                // A refresh replaces the list rather than appending to it. An empty result
                // switches the adapter into its empty view.
                datas.clear();
                datas.addAll(listBaseBean.data);
                if (datas.size() == 0) adapter.loadEmpty();
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (pullLayout == null) return;
                pullLayout.finishPull();
                // On failure, the current items are kept and the adapter is told to show its error
                // state.
                adapter.loadError();
                throwable.printStackTrace();
            }
        });
    }

    private void loadMore() {
        // A size that is not a multiple of PAGE_SIZE means the last page came back short, so there
        // is nothing more to fetch. An empty list (0 % 10 == 0) still takes the request branch.
        if (datas.size() % PAGE_SIZE != 0) {
            stopPull();
            ToastUtil.showToast("没有更多了");
        } else {
            // The next page number comes from the list size. For example, 20 items is 2 full
            // pages, so page 3 is requested.
            new HomeListProtocol().page(datas.size() / PAGE_SIZE + 1).pageSize(PAGE_SIZE).execute(new Action1<BaseBean<List<HomeBean>>>() {
                @Override
                public void call(BaseBean<List<HomeBean>> listBaseBean) {
                    if (pullLayout == null) return;
                    // New items are appended. If a request fails, the pull is only ended and the
                    // list stays unchanged.
                    datas.addAll(listBaseBean.data);
                    adapter.notifyDataSetChanged();
                    pullLayout.finishPull();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (pullLayout == null) return;
                    pullLayout.finishPull();
                }
            });
        }
    }

    private void stopPull() {
        // Ends the pull 1000 ms later instead of right away. The try/catch covers pullLayout
        // having been unbound during that delay.
        UIUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    pullLayout.finishPull();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is what the null checks in the network
        // callbacks rely on.
        ButterKnife.unbind(this);
        RxBus.unregister(this);
        // Stops the carousel loop, because otherwise the runnable would keep re-posting itself
        // after the view is gone.
        if (autoCarouselRunnable != null) UIUtil.removeCallbacks(autoCarouselRunnable);
    }

    @Subscribe
    public void onEvent(RxInfo rxInfo) {
    }

    /**
     * Finds the first question item with this id, raises its like count by one and marks it as
     * liked, then redraws the list and stops. The list is redrawn even if the item has no elite
     * comment.
     */
    private void prise(int id) {
        for (int i = 0; i < datas.size(); i++) {
            HomeBean hb = datas.get(i);
            if ("question".equals(hb.type) && hb.question != null) {
                BaseQuestionBean bean = hb.question;
                if (bean.id == id) {
                    if (bean.elite_comment != null) {
                        bean.elite_comment.praise_num++;
                        bean.elite_comment.is_praise = 1;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Mirror of prise: lowers the like count of the first matching question by one, clears its
     * liked flag, and redraws the list.
     */
    private void unPrise(int id) {
        for (int i = 0; i < datas.size(); i++) {
            HomeBean hb = datas.get(i);
            if ("question".equals(hb.type) && hb.question != null) {
                BaseQuestionBean bean = hb.question;
                if (bean.id == id) {
                    if (bean.elite_comment != null) {
                        bean.elite_comment.praise_num--;
                        bean.elite_comment.is_praise = 0;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Pager over the banner ads that reports an almost unlimited page count, so swiping never
     * reaches an end. Every virtual position is mapped onto the ad list by taking it modulo the
     * list size.
     */
    class CarouselAdapter extends PagerAdapter {

        private BaseActivity mContext;
        private List<AdInfo> mData;
        private List<ImageView> mViews;

        public CarouselAdapter(BaseActivity context, List<AdInfo> imageData) {
            mContext = context;
            mData = imageData;
            initViewList();
        }

        @Override
        public int getCount() {
            // The huge count allows nearly endless forward swiping, and getPosition wraps each
            // position back onto the real ads.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, because instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获取对应的mData数据
            final int adIndex = getPosition(position);
            final AdInfo data = mData.get(adIndex);

            ImageView imageView = createImageView();
            ImgLoader.loadToImg(data.adImg, imageView);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCarouselItemClick(data);
                }
            });
            return imageView;
        }

        private void onCarouselItemClick(AdInfo data) {
            // Every banner tap logs an analytics event carrying the ad's id before any navigation
            // happens.
            HashMap<String, String> params = new HashMap<>();
            params.put("banner_id", "" + data.adId);
            MobclickAgent.onEvent(mActivity, "event_c_banner_click", params);
            // Click type 1 passes the content string to JumpPageUtil when it is not empty. Type 2
            // opens the content as a single image in the image viewer. Any other type only logs
            // the event.
            if (data.adClickType == 1) {
                if (!StringUtil.isEquals("", data.adClickContent)) {
                    JumpPageUtil.jump(data.adClickContent, mActivity);
                }
            } else if (data.adClickType == 2) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(data.adClickContent);
                // The viewer gets a one-item list with the first image selected.
                ImageViewerInfo info = new ImageViewerInfo(0, arrayList, 0);
                Intent intent = new Intent(mActivity, ImageViewerActivity.class);
                intent.putExtra("isSee", true);
                intent.putExtra("bundle", info);
                UIUtil.startActivity(mActivity, intent, null);
            }
        }

        private void initViewList() {
            mViews = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                mViews.add(createImageView());
            }
        }

        private int getPosition(int position) {
            // Requires a non-empty ad list; an empty list would divide by zero. For example,
            // position 23 with 3 ads maps to ad 2.
            return position % mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int adIndex = getPosition(position);
            try {
                // Any exception while removing the page view is printed and swallowed.
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private ImageView createImageView() {
            ImageView imageView = new ImageView(mContext);
            // Each page fills the pager, and CENTER_CROP scales the ad image to cover it.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }
}
