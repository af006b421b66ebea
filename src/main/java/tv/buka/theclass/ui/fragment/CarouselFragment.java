/*
 * Shows an endlessly looping image banner with a dot indicator and a caption. The adapter reports
 * Integer.MAX_VALUE pages and maps each position by modulo onto one of the items in mData, reusing
 * one ImageView per item. A self-reposting Runnable advances the page every five seconds; it reads
 * vpOnTouchMode, which the touch listener writes, so it can pause around user swipes. A
 * page-change listener keeps the indicator and caption on the current item. Tapping a banner
 * either opens a news page or shows a toast, depending on the item type.
 */
package tv.buka.theclass.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseFragment;
import tv.buka.theclass.ui.widget.CircularIndicator;
import tv.buka.theclass.ui.widget.LoadingPager;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class CarouselFragment extends BaseFragment<CarouselFragment.CarouselData> {

    // 触摸状态：无、按下、抬起
    private static final int MODE_NULL = 0;
    private static final int MODE_DOWN = 1;
    private static final int MODE_UP = 2;

    @Bind(R.id.vp_carousel)
    ViewPager vpCarousel;
    @Bind(R.id.ci_indicators)
    CircularIndicator ciIndicators;
    @Bind(R.id.tv_content)
    TextView tvContent;

    /**
     * Starts as MODE_NULL. While it is MODE_DOWN, the Runnable skips advancing. On the first tick
     * after MODE_UP it resets to MODE_NULL without advancing, so after a swipe the next automatic
     * move comes 5 to 10 seconds after release.
     */
    private int vpOnTouchMode;

    /**
     * 自动轮播
     */
    private Runnable autoCarouselRunnable;

    @Override
    protected LoadingPager.LoadResult onLoadData() {
        mData = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CarouselData carData = new CarouselData();
            if (i % 2 == 0) {
                carData.type = 0;
                carData.img = "http://img.mukewang.com/570668da0001874d20000600.jpg";
            } else {
                carData.type = 1;
                carData.img = "http://img.mukewang.com/57208a1e0001b31305000333.jpg";
            }
            carData.textContent = " 图片标题可以打好多文字，好多是多少？几行呢？" + i;
            mData.add(carData);
        }
        return check(mData);
    }


    @Override
    protected int getBindRes() {
        return R.layout.frag_carousel;
    }

    @Override
    protected View onCreateSuccessView() {
        // initView reads mData.size(), so it relies on onLoadData having already filled mData.
        initView();
        return mView;
    }


    private void initView() {
        // The adapter and the page listener must be installed before the setCurrentItem jump
        // below. Because the listener is already in place, the jump updates the indicator and
        // caption.
        initCarousel();
        // 这是显示自动轮播的下面的小圆点的
        ciIndicators.setCount(mData.size());
        // 这是viewpager一加载进来就自动切换到一个比较大的数字（约为Integer.MAX_VALUE的一半），用这么大的数字的目的是为了造成一个无限循环加载的假象，
        // viewpager具备无限循环加载的效果，永远不会加载到头。
        // 所以需要自动切换一个适合本次数据的Position，不然，可能就看到你的轮播图片显示的是第一张或者最后一张，和我们实际的初衷不符合
        int base = Integer.MAX_VALUE / 2;
        // Chooses the first position at or above base that maps to item 0. For example, base =
        // 1073741823 with 6 items leaves a remainder of 3, so i = 3 and the pager starts at
        // 1073741826, which is item 0. With empty data the loop never runs.
        for (int i = 0; i < mData.size(); i++) {
            if ((i + base) % mData.size() == 0) {
                vpCarousel.setCurrentItem(i + base);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending post; without this the Runnable would keep rescheduling itself after
        // the fragment is gone.
        UIUtil.removeCallbacks(autoCarouselRunnable);
        super.onDestroy();
    }

    /**
     * 初始化轮播图
     */
    private void initCarousel() {
        // Sizes the fragment root with a 1.78:1 width-to-height ratio, rounding to the nearest
        // pixel. For example, a width of 1080 gives 1080/1.78 + 0.5 = 607.2, or 607 px. A
        // non-positive width leaves the layout as it is, and a failure is only logged.
        int screenWidth = UIUtil.getScreenWidth();
        if (screenWidth > 0) {
            try {
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (screenWidth / 1.78f + 0.5));
                mView.setLayoutParams(param);
            } catch (Exception e) {
                LogUtil.e(TAG,e);
            }
        }

        CarouselAdapter carouselAdapter = new CarouselAdapter(mActivity, mData);
        vpCarousel.setAdapter(carouselAdapter);
        // The Runnable is created once and kept. Removing any earlier post before posting again
        // makes sure only one five-second loop is ever scheduled, even if initCarousel runs again.
        if (autoCarouselRunnable == null) {
            autoCarouselRunnable = new Runnable() {
                @Override
                public void run() {
                    if (vpOnTouchMode != MODE_DOWN) {
                        if (vpOnTouchMode == MODE_NULL) {
                            // Smoothly scrolls one page forward; because the page count is so
                            // large, the pager never reaches an end.
                            vpCarousel.setCurrentItem(vpCarousel.getCurrentItem() + 1, true);
                        }
                        if (vpOnTouchMode == MODE_UP) {
                            vpOnTouchMode = MODE_NULL;
                        }
                    }
                    // Reposts itself on every tick, including ticks that were skipped, so the loop
                    // keeps running until onDestroy removes it.
                    UIUtil.postDelayed(autoCarouselRunnable, 5 * 1000);
                }
            };
        }
        UIUtil.removeCallbacks(autoCarouselRunnable);
        UIUtil.postDelayed(autoCarouselRunnable, 5 * 1000);

        // 轮播图监听页面改变事件
        vpCarousel.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reduces the huge pager position to an item index; for example, 1073741827 % 6 =
                // 1.
                int index = position % mData.size();
                ciIndicators.switchIndicator(index);
                tvContent.setText(mData.get(index).textContent);
            }
        });
        // 存储滑动事件，如果是按下则不执行轮播
        vpCarousel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vpOnTouchMode = MODE_DOWN;
                        break;
                    case MotionEvent.ACTION_UP:
                        vpOnTouchMode = MODE_UP;
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // swipes normally.
                return false;
            }
        });
    }

    /**
     * 轮播图适配器
     */
    class CarouselAdapter extends PagerAdapter {

        private BaseActivity mContext;
        private List<CarouselData> mData;
        /**
         * Holds one cached ImageView per item, indexed like mData, so the images are created only
         * once.
         */
        private List<ImageView> mViews;

        public CarouselAdapter(BaseActivity context, List<CarouselData> imageData) {
            this.mContext = context;
            this.mData = imageData;
            initViewList();
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;// 为了实现无线循环
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each time a page is shown, the cached view for its item reloads the image and gets a
            // new click listener bound to that item's data.
            final int pos = getPosition(position);
            final CarouselData data = mData.get(pos);
            final ImageView imageView = mViews.get(pos);
            ImgLoader.loadToImg(data.img, imageView);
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
         * 点击，跳转
         */
        private void onCarouselItemClick(CarouselData d) {
            // Type 0 opens NewsFragment with the item's param, type 1 shows a toast, and any other
            // type does nothing.
            switch (d.type) {
                case 0:
                    UIUtil.gotoFragmentActivity(mContext, d.param, NewsFragment.class, "官方杂志推荐");
                    break;
                case 1:
                    ToastUtil.showToast(R.string.why_not_go_to_fucking_sky);
                    break;
                default:
                    break;
            }
        }

        /**
         * 为了防止每次页面切换都要去设置轮播图，做了个缓存，一般情况下轮播图不用变，一次生成，后面重复使用
         */
        private void initViewList() {
            mViews = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                mViews.add(createImageView());
            }
        }

        /**
         * 虽然getCount()得到的是个无限数大数（Integer.MAX_VALUE），如果我们要获得那个缓存的图片，就要去计算一下真实的position
         */
        private int getPosition(int position) {
            // For example, with 6 items position 1073741829 maps to cached view 3.
            return (position % mData.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final int pos = getPosition(position);
            // Detaches the cached view from the pager but keeps it in mViews, so the next
            // instantiateItem for that item can add it back.
            container.removeView(mViews.get(pos));
        }

        private ImageView createImageView() {
            ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(param);
            // CENTER_CROP fills the whole banner and crops whatever falls outside the view.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }


    /**
     * 轮播数据
     */
    public static class CarouselData {
        /**
         * Selects the tap behaviour in onCarouselItemClick; param is passed along only for type 0.
         */
        public int type;// 类型
        public String param; // 类型需要的参数
        public String img;
        public String textContent;
    }
}
