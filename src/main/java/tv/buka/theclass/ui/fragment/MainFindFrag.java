/*
 * Shows the discover screen: a banner carousel fed by an ad request, plus three entries that open
 * other screens. When the success view is built, initView asks AdverProtocol for ads and appends
 * them to mInterAdList. If any arrive, it sizes the header, installs CarouselAdapter and starts a
 * Runnable that advances the pager every five seconds. The carousel pages endlessly by mapping
 * each pager position to an ad with a modulo, and the touch listener and the Runnable share
 * vpOnTouchMode so auto-advance pauses while a finger is down. onDestroy removes the pending
 * Runnable.
 */
package tv.buka.theclass.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.PictureBookAativity;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.base.SwitchStatusBarFrag;
import tv.buka.theclass.bean.BaseBean;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.protocol.AdverProtocol;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.pager.WorkFormPager;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.JumpPageUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.text.StringUtil;

/**
 * 发现页面
 */
public class MainFindFrag extends SwitchStatusBarFrag {
    @Bind(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;
    @Bind(R.id.palyer_image)
    ImageView mPlayerImage;
    @Bind(R.id.header_frame)
    FrameLayout mHeaderFrame;
    @Bind(R.id.cir_layout)
    LinearLayout mCirLayout;

    /**
     * Starts at 0 (idle); the touch listener sets 1 on press and 2 on release or cancel, and the
     * carousel Runnable turns 2 back into 0 after one skipped tick.
     */
    private int vpOnTouchMode; // 按住时为1 手指抬起来了就是2
    private Runnable autoCarouselRunnable;
    /**
     * CarouselAdapter keeps this same list object, so its modulo arithmetic depends on the list
     * being non-empty when the adapter is installed.
     */
    private List<AdInfo> mInterAdList = new ArrayList<>();

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        return check("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mActivity.initToolbar(rlTitlebar);
        mActivity.getToolbarWrapper().setTitle(UIUtil.getString(R.string.discover));
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the five-second carousel loop, which otherwise keeps rescheduling itself through
        // UIUtil after the fragment is gone.
        if (autoCarouselRunnable != null) {
            UIUtil.removeCallbacks(autoCarouselRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected View onCreateSuccessView() {
        initView();
        return mView;
    }

    private void initView() {
        mCirLayout.setBackgroundResource(R.color.transparent);
        // Requests ads of type 4; a null response or a null data list changes nothing, and a
        // failure is only printed.
        new AdverProtocol().asType(4).execute(new Action1<BaseBean<List<AdInfo>>>() {
            @Override
            public void call(BaseBean<List<AdInfo>> adInfos) {
                if (adInfos != null && adInfos.data != null) {
                    mInterAdList.addAll(adInfos.data);
                    // An empty list hides the whole header instead of building a carousel, which
                    // also keeps the adapter from ever taking a modulo by zero.
                    if (mInterAdList.size() >= 1) {
                        mHeaderFrame.setVisibility(View.VISIBLE);
                        initCarousel();
                        mPlayerImage.setVisibility(View.GONE);
                        ciIndicators.setCount(mInterAdList.size());
                        // Picks the start item as the one multiple of the ad count among 20 to
                        // 20+size-1, so the pager opens on the first ad with pages to swipe back
                        // to. With 3 ads, i=1 gives 21 % 3 == 0, so item 21 shows ad 0; exactly
                        // one i matches because size consecutive numbers hold one multiple of
                        // size.
                        for (int i = 0; i < mInterAdList.size(); i++) {
                            if ((i + 20) % mInterAdList.size() == 0) {
                                vpCarousel.setCurrentItem(i + 20);
                                return;
                            }
                        }
                    } else {
                        mHeaderFrame.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @OnClick({R.id.my_message, R.id.home_work_list, R.id.find_jigou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_message:
                Intent intent = new Intent(mActivity, PictureBookAativity.class);
                startActivity(intent);
                break;
            case R.id.home_work_list:
                UIUtil.gotoPagerActivity(mActivity, null, WorkFormPager.class, UIUtil.getString(R.string.work_form));
                break;
            case R.id.find_jigou:
                MobclickAgent.onEvent(mActivity, "click_discovery_mechanism");
                gotoFragActivity(ShopListFrag.class, R.string.find_jigou);
                break;
        }
    }

    @Override
    protected int getBindRes() {
        return R.layout.mian_find_layout;
    }

    private void gotoFragActivity(Class<? extends BaseFragment> clazz, int stringRse) {
        UIUtil.gotoFragmentActivity(mActivity, null, clazz, UIUtil.getString(stringRse));
    }

    /**
     * 初始化广告栏
     */
    private void initCarousel() {
        int screenWidth = UIUtil.getScreenWidth();
        if (screenWidth > 0) {
            try {
                // The header height keeps a 25:12 width-to-height ratio, rounded to the nearest
                // pixel: a 1080-pixel-wide screen gives 1080*12/25 = 518.4, plus 0.5 is 518.9,
                // cast to 518.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 12 / 25f + 0.5));
                mHeaderFrame.setLayoutParams(layoutParams);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mInterAdList);
        vpCarousel.setAdapter(carouselAdapter);

        if (autoCarouselRunnable == null) {
            autoCarouselRunnable = new Runnable() {
                @Override
                public void run() {
                    // On each tick, a held finger (1) does nothing. After a release (2) the tick
                    // skips one advance and resets to 0, and when idle (0) it moves one page
                    // ahead, but only if there is more than one ad. Every branch then schedules
                    // the next tick in 5000 ms.
                    if (vpOnTouchMode == 1) {
                        // 用户在滑动
                    } else {
                        if (vpOnTouchMode == 0 && mInterAdList.size() > 1) {
                            vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                        }
                        if (vpOnTouchMode == 2) {
                            vpOnTouchMode = 0;
                        }
                    }

                    UIUtil.postDelayed(autoCarouselRunnable, 5000);
                }
            };
        }

        // Removing before posting keeps a single pending tick, so calling initCarousel again does
        // not start a second timer chain.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 5000);

        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the endless pager position onto an ad index, e.g. position 22 with 3 ads
                // lights indicator 1.
                int currentItem = position % mInterAdList.size();
                ciIndicators.switchIndicator(currentItem);
            }
        });

        vpCarousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vpOnTouchMode = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vpOnTouchMode = 2;
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works; the
                // listener only records touch state.
                return false;
            }
        });
    }

    /**
     * Serves ad images to the pager; getCount is Integer.MAX_VALUE and getPosition folds each
     * position back into mData with a modulo, which requires mData to be non-empty.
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
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a fresh ImageView, loads the ad image into it and attaches it. The
            // view is returned as the page key that isViewFromObject compares and destroyItem
            // removes.
            int index = getPosition(position);
            final AdInfo data = mData.get(index);
            ImageView imageView = createImageView();
            ImgLoader.loadToImg(data.adImg, imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCarouselItemClick(data);
                }
            });
            return imageView;
        }

        /**
         * Every tap is reported to Umeng with the banner id. Type 1 then jumps through
         * JumpPageUtil when the content is non-empty, type 2 opens ImageViewerActivity on a
         * one-image list holding the content, and any other type only reports.
         */
        private void onCarouselItemClick(AdInfo data) {
            HashMap<String, String> params = new HashMap<>();
            params.put("banner_id", "" + data.adId);
            MobclickAgent.onEvent(mActivity, "event_d_banner_click", params);
            if (data.adClickType == 1) {
                if (!StringUtil.isEquals("", data.adClickContent)) {
                    JumpPageUtil.jump(data.adClickContent, mActivity);
                }
            } else if (data.adClickType == 2) {
                ArrayList<String> listData = new ArrayList<>();
                listData.add(data.adClickContent);
                ImageViewerInfo imageViewerInfo = new ImageViewerInfo(0, listData, 0);
                Intent intent = new Intent(mActivity, ImageViewerActivity.class);
                intent.putExtra("isSee", true);
                intent.putExtra("bundle", imageViewerInfo);
                UIUtil.startActivity(mActivity, intent, null);
            }
        }

        private void initViewList() {
            mViews = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                ImageView imageView = createImageView();
                mViews.add(imageView);
            }
        }

        private int getPosition(int position) {
            return position % mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 移除 instantiateItem 中实际添加的那个视图
            container.removeView((View) object);
        }

        /**
         * Fills the page in both directions and center-crops, so images not at the header's ratio
         * are trimmed rather than letterboxed.
         */
        private ImageView createImageView() {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 居中 按比例放大直到填充满图像视图
            return imageView;
        }

    }
}
