/*
 * Shows a list of ads as an endless, self-advancing image carousel whose height is the screen
 * width divided by 1.78, with a dot indicator that follows the current item. The constructor
 * stores the list and calls initCarousel, which sizes the row, attaches CarouselAdapter, starts a
 * five-second advance runnable and hooks the page and touch listeners. After that it hides the
 * player image, sizes the indicator and jumps to a start page. The touch listener and the runnable
 * share vpOnTouchMode, so a held or just-released carousel is not advanced. Tapping an ad opens
 * PlayerActivity with that ad's click content as the url.
 */
package tv.buka.theclass.ui.holder;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AdInfo;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.ui.activity.PlayerActivity;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * The list must not be empty, since every page index is reduced modulo its size.
 */
public class MomentAdHeaderHolder extends BaseHolder<List<AdInfo>> {
    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;
    @Bind(R.id.palyer_image)
    ImageView mPlayerImage;

    /**
     * 0 means no touch since the last tick, 1 a finger is down, 2 just released; the touch
     * listener writes it, and the runnable reads it and resets 2 to 0.
     */
    private int vpOnTouchMode;
    private Runnable autoCarouselRunnable;

    public MomentAdHeaderHolder(BaseActivity activity, View view, List<AdInfo> data) {
        super(activity, view);
        mData = data;

        initCarousel();

        // The layout's player image is hidden here; this holder shows only the carousel.
        mPlayerImage.setVisibility(View.GONE);

        ciIndicators.setCount(mData.size());
        // Finds the first page at or after ADD_TO_ZERO that maps to ad 0. For 4 ads, i = 0 gives
        // page 20, and 20 % 4 = 0. For 3 ads, i = 1 gives page 21. This leaves room to swipe back
        // from the first ad.
        for (int i = 0; i < mData.size(); i++) {
            if ((i + CarouselAdapter.ADD_TO_ZERO) % mData.size() == 0) {
                vpCarousel.setCurrentItem(i + CarouselAdapter.ADD_TO_ZERO);
                break;
            }
        }
    }

    @Override
    protected void refreshView() {

    }

    private void initCarousel() {
        int screenWidth = UIUtil.getScreenWidth();
        // A non-positive width is treated as unknown, and the layout's own height is kept.
        if (screenWidth > 0) {
            try {
                // The height rounds half up. A screen 720 px wide gives 404.49 + 0.5, which
                // truncates to 404.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((screenWidth / 1.78f) + 0.5));
                itemView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                // A failed resize is only logged, so the carousel still shows at its layout
                // height.
                LogUtil.e(TAG, e);
            }
        }

        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mData);
        vpCarousel.setAdapter(carouselAdapter);

        // Created once; reusing the same instance lets removeCallbacks below cancel an earlier
        // post of it.
        if (autoCarouselRunnable == null) {
            autoCarouselRunnable = new Runnable() {
                @Override
                public void run() {
                    if (vpOnTouchMode == 1) { //被触摸时不轮播
                        // do nothing
                    } else if (vpOnTouchMode == 0) { //没被触摸过，或者上个5秒被触摸过，才实现轮播
                        vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                    }

                    // A release costs one tick. Mode 2 skips the advance above and is reset to 0
                    // here, so the next tick, five seconds later, advances.
                    if (vpOnTouchMode == 2) {
                        vpOnTouchMode = 0;
                    }

                    // Re-posts itself, so one post starts a chain that repeats every five seconds.
                    UIUtil.postDelayed(autoCarouselRunnable, 5000);
                }
            };
        }

        // Cancels any pending run before posting, so a second initCarousel call does not start a
        // second chain through postDelayed.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 5000);

        UIUtil.repostWhileAttached(itemView, autoCarouselRunnable, 5000);

        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page back to an ad: page 22 with 4 ads lights dot 2.
                int actualPosition = position % mData.size();
                ciIndicators.switchIndicator(actualPosition);
            }
        });

        vpCarousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        vpOnTouchMode = 1;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        vpOnTouchMode = 2;
                        break;
                    }
                }
                // Returning false leaves the event to the ViewPager, so swiping still works; the
                // listener only records touch state.
                return false;
            }
        });
    }

    /**
     * Makes the ad list look endless. getCount reports Integer.MAX_VALUE, and each page index is
     * reduced modulo the list size.
     */
    class CarouselAdapter extends PagerAdapter {
        /**
         * Start offset for the page chosen by the constructor loop.
         */
        private final static int ADD_TO_ZERO = 20;

        private BaseActivity mContext;
        private List<AdInfo> mData;
        private List<ImageView> mViews;

        public CarouselAdapter(BaseActivity context, List<AdInfo> imageData) {
            this.mContext = context;
            this.mData = imageData;
            initViewList();
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final int actualPosition = getPosition(position);

            final AdInfo data = mData.get(actualPosition);

            // A new view for each page, so two virtual pages of the same ad never share one view.
            ImageView imageView = createImageView();
            // The image comes from the ad's adImg.
            ImgLoader.loadToImg(data.adImg, imageView);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动轮播放点击执行相应动作
                    onCarouselItemClick(data);
                }
            });

            return imageView;
        }

        private void onCarouselItemClick(AdInfo data) {
            Intent intent = new Intent(mActivity, PlayerActivity.class);
            // The ad's adClickContent is passed as the "url" extra, the same key HeadlineHolder
            // uses for its video url.
            intent.putExtra("url", data.adClickContent);
            UIUtil.startActivity(mActivity, intent);
        }

        private void initViewList() {
            mViews = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                mViews.add(createImageView());
            }
        }

        private int getPosition(int position) {
            // Page 45 with 4 ads gives ad 1.
            return (position % mData.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are created fresh in instantiateItem, so remove the page's own view
            container.removeView((View) object);
        }

        private ImageView createImageView() {
            // The new view fills the page, and CENTER_CROP keeps the aspect ratio by cropping the
            // overflow.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }
}
