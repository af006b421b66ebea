/*
 * Builds the classroom tab: an ad carousel in the header and a vertical list of video category
 * blocks. initView starts two requests. The video response inflates one block per category into
 * mClassRoomLin, and the ad response fills mInterAdList, shows the header and starts the carousel.
 * The carousel adapter and its page listener share mInterAdList and use modulo to map an
 * effectively endless page range back onto it, while a self-reposting runnable advances one page
 * every five seconds unless a touch is in progress. initList and initScroll group a flat video
 * list by category into horizontal rows ordered by level.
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

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.bean.ClassRoomAllVideoInfo;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.bean.VideoInfo;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.protocol.ClassAllVideoProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.activity.MoreMediaActivity;
import tv.buka.theclass.ui.activity.WebActivity;
import tv.buka.theclass.ui.adapter.VideoRecyAdapter;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.CircularProgress;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.ui.widget.divider.SpaceItemDecoration;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * Description:课堂Fragment
 */
public class ClassRoomFrag extends BaseFragment {
    @Bind(R.id.class_room_lin)
    LinearLayout mClassRoomLin;
    @Bind(R.id.rl_titlebar)
    RelativeLayout mTiltleBar;
    @Bind(R.id.tv_title_bar)
    TextView tvTitleView;

    @Bind(R.id.cir_layout)
    LinearLayout mCirLayout;

    @Bind(R.id.pg_class)
    CircularProgress mPro;

    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;
    @Bind(R.id.palyer_image)
    ImageView mPlayerImage;

    @Bind(R.id.header_frame)
    FrameLayout mHeaderFrame;

    /**
     * Shared by reference with CarouselAdapter and the page-change listener. It must be non-empty
     * before initCarousel runs, because both divide by its size.
     */
    private List<AdInfo> mInterAdList = new ArrayList<>();

    /**
     * Flat input for initList, sorted in place by CassVideoInfo's own ordering before it is
     * grouped.
     */
    private List<CassVideoInfo> mAllLists = new ArrayList<>();

    /**
     * Maps a category name to its videos and is filled by initList. Every list holds at least one
     * item, because a list is only created right before its first add.
     */
    private Map<String, List<CassVideoInfo>> mClassMap = new HashMap<>();

    /**
     * Returns whatever the base class check gives for an empty string; the real content arrives
     * later, asynchronously, from the requests started in initView.
     */
    @Override
    protected LoadingPager.LoadResult onLoadData() {
        LoadingPager.LoadResult rsType;
        rsType = check("");
        return rsType;
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        // The spinner stays visible until the video request succeeds or fails, and the header
        // stays hidden until ads arrive.
        mPro.setVisibility(View.VISIBLE);
        mCirLayout.setBackgroundResource(R.color.transparent);
        mActivity.initToolbar(mTiltleBar);
        mHeaderFrame.setVisibility(View.GONE);
        tvTitleView.setText("课堂");

        // The two requests start together with no order between them, and each callback only
        // changes its own part of the screen.
        new ClassAllVideoProtocol()
                .execute(new Action1<ClassRoomAllVideoInfo>() {
                    @Override
                    public void call(ClassRoomAllVideoInfo classRoomAllVideoInfo) {
                        initVideo(classRoomAllVideoInfo);
                        mPro.setVisibility(View.GONE);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPro.setVisibility(View.GONE);
                    }
                });

        // 轮播图广告
        new AdverProtocol()
                .asType(3)
                .execute(new Action1<BaseBean<List<AdInfo>>>() {
                    @Override
                    public void call(BaseBean<List<AdInfo>> adInfos) {
                        // A null response or null data leaves the header hidden. An empty data
                        // list still shows the header, but no carousel is built.
                        if(adInfos == null || adInfos.data == null) {
                            return;
                        }
                        // Appends instead of replacing, because the adapter built next holds this
                        // same list object.
                        mInterAdList.addAll(adInfos.data);
                        mHeaderFrame.setVisibility(View.VISIBLE);
                        if (mInterAdList.size() > 0) {
                            initCarousel();
                            mPlayerImage.setVisibility(View.GONE);
                            ciIndicators.setCount(mInterAdList.size());
                            // Picks the first item number at or above 20 that maps to ad 0, so the
                            // pager opens on the first ad with pages left to swipe back into. With
                            // 3 ads: i=0 gives 20%3=2 and i=1 gives 21%3=0, so item 21 is
                            // selected. With 25 ads it is item 25. Some i in the range always
                            // matches, and the return ends the callback.
                            for(int i=0;i<mInterAdList.size();i++){
                                if((i+20)%mInterAdList.size() == 0) {
                                    vpCarousel.setCurrentItem(i+20);
                                    return;
                                }

                            }

                        }
                    }
                });
    }

    /**
     * Inflates one block per category into mClassRoomLin in response order. Each block shows at
     * most the first two videos, and a category without videos keeps its slots as inflated.
     */
    private void initVideo(final ClassRoomAllVideoInfo info) {
        for (int i = 0; i < info.getContent().size(); i++) {
            final ClassRoomAllVideoInfo.ContentBean bean = info.getContent().get(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.group_video_class, null);
            mClassRoomLin.addView(view);
            TextView titleTx = (TextView) view.findViewById(R.id.cideo_title_out);
            titleTx.setText(bean.getClassroom_category_name());

            // Passes the category id and name so the next screen knows which category to show.
            view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MoreMediaActivity.class);
                    intent.putExtra("categoryId",bean.getClassroom_category_id());
                    intent.putExtra("title",bean.getClassroom_category_name());
                    startActivity(intent);
                }
            });

            // Fills slots only as far as the list reaches. One video fills the first slot, and two
            // or more fill both, so any video beyond the second is not shown.
            if(bean.getVideos() != null && bean.getVideos().size() > 0) {
                final VideoInfo video  = bean.getVideos().get(0);
                ImageView img1 = (ImageView) view.findViewById(R.id.video1);
                ImgLoader.loadToImg(video.getVideo_img_url(), R.drawable.ketang_morevedio, img1);
                TextView title1 = (TextView) view.findViewById(R.id.video_title1);
                title1.setText(video.getVideo_title());
                title1.setTextColor(getResources().getColor(R.color.black_text));
                TextView info1 = (TextView) view.findViewById(R.id.video_info1);
                info1.setText(video.getVideo_organization());
                TextView auther1 = (TextView) view.findViewById(R.id.video_auther1);
                auther1.setText(video.getVideo_author());
                view.findViewById(R.id.container1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CassVideoInfo info = new CassVideoInfo();
                        info.classroom_content = (video.getVideo_title());
                        info.classroom_id = (Integer.parseInt(video.getVideo_id()));
                        info.classroom_video_url = (video.getVideo_play_url());
                        info.classroom_img_url = (video.getVideo_img_url());
                        info.organization_name = (video.getVideo_organization());
                        // The detail screen is keyed by the video's getId value under
                        // onlineclass_id.
                        Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
                        intent.putExtra("onlineclass_id", video.getId());
                        startActivity(intent);
                    }
                });

                if (bean.getVideos().size() > 1) {
                    final VideoInfo video2 = bean.getVideos().get(1);
                    ImageView img2 = (ImageView) view.findViewById(R.id.video2);
                    ImgLoader.loadToImg(video2.getVideo_img_url(),R.drawable.ketang_morevedio, img2);
                    TextView title2 = (TextView) view.findViewById(R.id.video_title2);
                    title2.setText(video2.getVideo_title());
                    title2.setTextColor(getResources().getColor(R.color.black_text));
                    TextView info2 = (TextView) view.findViewById(R.id.video_info2);
                    info2.setText(video2.getVideo_organization());
                    TextView auther2 = (TextView) view.findViewById(R.id.video_auther2);
                    auther2.setText(video2.getVideo_author());
                    view.findViewById(R.id.container2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, OnlineClassDetailActivity.class);
                            intent.putExtra("onlineclass_id", video2.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Groups mAllLists by category name into mClassMap, then builds one VideoListEntity per group,
     * taking its level from the group's first video. It sorts the entities by descending level and
     * hands them to initScroll.
     */
    private void initList() {
        Collections.sort(mAllLists);
        for (int i = 0; i < mAllLists.size(); i++) {
            CassVideoInfo videoInfo = mAllLists.get(i);
            List<CassVideoInfo> list = mClassMap.get(videoInfo.classroom_category_name);
            // The first video of a category creates its list, and later videos with the same name
            // are appended, which keeps the sorted order within each group.
            if (list == null) {
                list = new ArrayList<>();
                mClassMap.put(videoInfo.classroom_category_name, list);
            }
            list.add(videoInfo);
        }
        LogUtil.d("mylist", "list size = " + mClassMap.size());
        Set<String> site = mClassMap.keySet();
        for (String aSite : site) {
            LogUtil.d("mylist", "list key = " + aSite);
        }
        Map<Integer, String> classLevelMap = new HashMap<>();
        int levels[] = new int[mClassMap.size()];

        int index = 0;
        // Takes each category's level from its first video. HashMap iteration order decides which
        // index each level gets, and if two categories share a level, classLevelMap keeps the
        // later key.
        for (Map.Entry<String, List<CassVideoInfo>> entry : mClassMap.entrySet()) {
            classLevelMap.put(entry.getValue().get(0).classroom_category_level, entry.getKey());
            levels[index] = entry.getValue().get(0).classroom_category_level;
            index++;
        }

        // Bubble sort into descending order, e.g. [1, 3, 2] becomes [3, 2, 1].
        for (int i = levels.length - 1; i >= 0; i--) {
            for (int j = 0; j < i; j++) {
                if (levels[j] < levels[j + 1]) {
                    int temp = levels[j];
                    levels[j] = levels[j + 1];
                    levels[j + 1] = temp;
                }
            }
        }

        ArrayList<VideoListEntity> allList = new ArrayList<>();
        for (Map.Entry<String, List<CassVideoInfo>> entry : mClassMap.entrySet()) {
            VideoListEntity entity = new VideoListEntity();
            entity.videoList = entry.getValue();
            entity.level = entity.videoList.get(0).classroom_category_level;
            allList.add(entity);
        }

        // Orders the rows by VideoListEntity.compareTo, so higher levels come first.
        Collections.sort(allList);
        initScroll(allList);

    }

    /**
     * Turns each entity into a titled horizontal RecyclerView, appended to mClassRoomLin in list
     * order with a SpaceItemDecoration sized from 2 dip. An item click uses its position to pick
     * the video from the same list that was given to the adapter.
     */
    private void initScroll(ArrayList<VideoListEntity> allList) {
        for (int i=0; i < allList.size(); i++){
            final VideoListEntity entity = allList.get(i);
            VideoRecyAdapter adapter = new VideoRecyAdapter(mActivity,entity.videoList);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.media_title_recycler,null);
            view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity,MoreMediaActivity.class));
                }
            });
            TextView titleTx = (TextView) view.findViewById(R.id.cideo_title_out);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.video_recy);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            SpaceItemDecoration decoration = new SpaceItemDecoration(0, UIUtil.dip2px(2));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(mActivity,OnlineClassDetailActivity.class);
                    intent.putExtra("onlineclass_id", entity.videoList.get(position).classroom_id);
                    startActivity(intent);
                }
            });
            // The row title comes from the first video, which initList guarantees exists.
            titleTx.setText(entity.videoList.get(0).classroom_category_name);
            mClassRoomLin.addView(view);

        }
    }

    /**
     * One category row: its videos plus the level used to order the rows.
     */
    public static class VideoListEntity implements Comparable<VideoListEntity> {
        public List<CassVideoInfo> videoList;
        int level;

        /**
         * Sorts by descending level. For levels 1 and 3, the level-1 entity's compareTo gives 3 -
         * 1 = 2, so the level-3 entity sorts first.
         */
        @Override
        public int compareTo(VideoListEntity another) {
            return another.level - level;
        }
    }

    @Override
    protected int getBindRes() {
        return R.layout.class_room_fragment;
    }

    /**
     * Stops the carousel runnable from reposting itself after the fragment is gone; the runnable
     * is null if ads never arrived.
     */
    @Override
    public void onDestroy() {
        if (autoCarouselRunnable != null) {
            UIUtil.removeCallbacks(autoCarouselRunnable);
        }
        super.onDestroy();
    }

    // ---------------------
    // 轮播图相关
    // ---------------------

    private static final int VP_ONTOUCH_COMPLETE = 0;
    /**
     * The touch cycle: ACTION_DOWN sets START, UP or CANCEL sets END, and the runnable's next tick
     * turns END back into COMPLETE, the idle state.
     */
    private static final int VP_ONTOUCH_START = 1;
    private static final int VP_ONTOUCH_END = 2;

    private Runnable autoCarouselRunnable;

    /**
     * Starts at 0, the COMPLETE value, so auto-advance works from the first tick. The touch
     * listener writes it and the runnable reads it.
     */
    private int vpOnTouchMode;

    /**
     * Sizes the header, attaches the adapter, starts auto-advance and installs the page and touch
     * listeners. It needs a non-empty mInterAdList.
     */
    private void initCarousel() {

        int screenWidth = UIUtil.getScreenWidth();

        if (screenWidth > 0) {

            try {
                // Height is 12/25 of the screen width, rounded. A 1080px screen gives 518.4 + 0.5
                // = 518.9, which the int cast turns into 518.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 12 / 25f + 0.5));
                mHeaderFrame.setLayoutParams(layoutParams);

            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

        }

        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mInterAdList);
        vpCarousel.setAdapter(carouselAdapter);

        // Creates the runnable once and reuses it, so onDestroy cancels this same instance.
        if (autoCarouselRunnable == null) {
            autoCarouselRunnable = new Runnable() {
                @Override
                public void run() {

                    // Auto-advance only while the user isn't touching the pager
                    if (vpOnTouchMode != VP_ONTOUCH_START) {

                        // While COMPLETE, advance one page with animation. END skips that tick and
                        // only resets to COMPLETE, so paging resumes no sooner than one interval
                        // after the finger lifts.
                        if (vpOnTouchMode == VP_ONTOUCH_COMPLETE) {
                            vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                        }

                        if (vpOnTouchMode == VP_ONTOUCH_END) {
                            vpOnTouchMode = VP_ONTOUCH_COMPLETE;
                        }

                    }

                    // Reposts itself every 5000 ms whatever the state, so the loop only stops
                    // through removeCallbacks.
                    UIUtil.postDelayed(autoCarouselRunnable, 5000);

                }
            };
        }

        // Cancels any earlier scheduling of the runnable before posting it, so a repeat call does
        // not start a second loop.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 5000);

        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Maps the endless page number to an ad index, e.g. page 22 with 3 ads selects
                // indicator 1.
                position = position % mInterAdList.size();
                ciIndicators.switchIndicator(position);

            }

        });

        vpCarousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vpOnTouchMode = VP_ONTOUCH_START;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vpOnTouchMode = VP_ONTOUCH_END;
                        break;

                }

                // Returning false leaves the event to the ViewPager, so swiping still works and
                // this listener only records state.
                return false;

            }

        });

    }

    /**
     * 我是轮播图适配器
     */
    class CarouselAdapter extends PagerAdapter {

        private BaseActivity mContext;

        private List<AdInfo> mData;
        private List<ImageView> mViews;

        /**
         * Keeps the caller's list, not a copy, so items added to it later are visible here.
         */
        public CarouselAdapter(BaseActivity context, List<AdInfo> imageData) {
            this.mContext = context;
            this.mData = imageData;
            initViewList();
        }

        /**
         * Integer.MAX_VALUE pages make the carousel effectively endless, and instantiateItem folds
         * each page back into mData by modulo.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Creates and adds a new ImageView for every page instantiated, so the same ad repeats
            // every mData.size() pages.
            position = getPosition(position);
            final AdInfo data = mData.get(position);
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

        /**
         * Every click first logs the banner id as an analytics event. Type 1 opens the link in
         * WebActivity unless the content is empty, type 2 shows the content as a single image in
         * ImageViewerActivity, and any other type only logs.
         */
        private void onCarouselItemClick(AdInfo data) {
            HashMap<String, String> params = new HashMap<>();
            params.put("banner_id", "" + data.adId);
            MobclickAgent.onEvent(mActivity, "event_c_banner_click",params);
            switch (data.adClickType) {
                case 1:    //链接
                    if (StringUtil.isEquals("", data.adClickContent)) {
                        return;
                    }
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("url", data.adClickContent);
                    UIUtil.startActivity(mActivity, intent);
                    break;

                case 2:
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add(data.adClickContent);

                    ImageViewerInfo info = new ImageViewerInfo(0, arrayList, 0);
                    Intent intent2 = new Intent(mActivity, ImageViewerActivity.class);
                    intent2.putExtra("isSee", true);
                    intent2.putExtra("bundle", info);
                    UIUtil.startActivity(mActivity, intent2, null);
                    break;
            }

        }

        private void initViewList() {
            mViews = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                mViews.add(createImageView());
            }
        }

        /**
         * 取数据源的索引
         */
        private int getPosition(int position) {
            // Needs mData to be non-empty, because modulo by zero throws ArithmeticException. For
            // example, position 7 with 3 ads gives index 1.
            return position % mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            position = getPosition(position);
            // Removes the page view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }

        /**
         * Fills the pager page and crops the image to cover it.
         */
        private ImageView createImageView() {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

    }

}
