/*
 * Shows a headline list as an endless, self-advancing image carousel whose height is the screen
 * width divided by 1.78, with a dot indicator that follows the current item. The constructor
 * stores the list and calls initCarousel, which sizes the row, attaches CarouselAdapter, starts a
 * five-second advance runnable and hooks the page and touch listeners. Only then does it size the
 * indicator and jump to a start page. The touch listener and the runnable share vpOnTouchMode, so
 * a carousel that is held, or was just released, is not advanced. Tapping an image opens
 * PlayerActivity with that headline's video url.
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

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.HeadlineInfo;
import tv.buka.theclass.ui.activity.PlayerActivity;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * The list must not be empty, since every page index is reduced modulo its size.
 */
public class HeadlineHolder extends BaseHolder<List<HeadlineInfo>> {
    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;

    /**
     * 0 means no touch since the last tick, 1 a finger is down, 2 just released; the touch
     * listener writes it, and the runnable reads it and resets 2 to 0.
     */
    private int vpOnTouchMode;
    private Runnable autoCarouselRunnable;

    public HeadlineHolder(BaseActivity activity, View view, List<HeadlineInfo> data) {
        super(activity, view);
        mData = data;

        initCarousel();

        ciIndicators.setCount(mData.size());
        // Finds the first page at or after ADD_TO_ZERO that maps to item 0. For 3 items, i = 1
        // gives page 21, and 21 % 3 = 0. Starting there leaves about twenty pages to swipe back
        // from the first item.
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
                // The height rounds half up. A screen 1080 px wide gives 606.74 + 0.5, which
                // truncates to 607.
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

        // The chain runs only while the carousel is attached to a window.
        UIUtil.repostWhileAttached(vpCarousel, autoCarouselRunnable, 5000);

        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page back to an item: page 23 with 3 items lights dot 2.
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
     * Makes the headline list look endless. getCount reports Integer.MAX_VALUE, and each page
     * index is reduced modulo the list size.
     */
    class CarouselAdapter extends PagerAdapter {
        /**
         * Start offset for the page chosen by the constructor loop.
         */
        private final static int ADD_TO_ZERO = 20;

        private BaseActivity mContext;
        private List<HeadlineInfo> mData;

        public CarouselAdapter(BaseActivity context, List<HeadlineInfo> imageData) {
            this.mContext = context;
            this.mData = imageData;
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

            final HeadlineInfo data = mData.get(actualPosition);

            // A new view per page, so two virtual pages of the same item never share one view.
            ImageView imageView = createImageView();
            // The image comes from the headline's school_img_url.
            ImgLoader.loadToImg(data.school_img_url, imageView);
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

        private void onCarouselItemClick(HeadlineInfo data) {
            // The headline's school_mp4_url is passed as the "url" extra.
            Intent intent = new Intent(mActivity, PlayerActivity.class);
            intent.putExtra("url",data.school_mp4_url);
            UIUtil.startActivity(mActivity, intent);
        }

        private int getPosition(int position) {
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
