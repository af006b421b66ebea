/*
 * Shows a list of image URLs in a swipeable pager, one full-screen image per page, starting at the
 * index passed in the ImageViewerInfo extra "bundle". In view mode (the default when "isSee" is
 * absent), the title bar is hidden, a separate label shows the "n/total" count, and tapping an
 * image closes the screen. In delete mode, the toolbar shows the count as its title and a "删除"
 * button. The button returns the current page index as "pos" with result code 203. A page-change
 * listener and one explicit call after the first jump keep the count text in step with the pager.
 */
package tv.buka.theclass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.bean.ImageViewerInfo;

/**
 * 图片查看。isSee为true时只看图；为false时可删除当前这张，返回203和它的位置pos。
 */
public class ImageViewerActivity extends BaseActivity {

    /**
     * Result code passed to setResult on delete; the caller finds the removed index in the "pos"
     * extra.
     */
    public static final int RESULT_DELETE_IMG = 203;

    private ViewPager vpImage;
    private TextView tvIndicator;
    private List<String> mImages;
    /**
     * true means view only; false adds the delete action. Both updateIndicator and the adapter
     * read it.
     */
    private boolean isSee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        vpImage = (ViewPager) findViewById(R.id.vp_image);
        tvIndicator = (TextView) findViewById(R.id.tv_indicator);

        // The caller must supply an ImageViewerInfo under "bundle"; its fields are read with no
        // null check.
        ImageViewerInfo info = (ImageViewerInfo) getIntent().getSerializableExtra("bundle");
        isSee = getIntent().getBooleanExtra("isSee", true);
        mImages = info.imgUrls;

        if (isSee) {
            findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
        } else {
            // The title starts empty; updateIndicator replaces it with the count.
            initToolbar("", true);
            getToolbarWrapper().setRight("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete();
                }
            });
            tvIndicator.setVisibility(View.GONE);
        }

        vpImage.setAdapter(new ImagePagerAdapter());
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // Jumps straight to the start page with no scroll animation.
        vpImage.setCurrentItem(info.position, false);
        // The listener reports only page changes, so opening at index 0 would leave the text unset
        // without this call.
        updateIndicator(vpImage.getCurrentItem());
    }

    private void updateIndicator(int position) {
        // For example, position 2 of 5 images gives "3/5".
        String text = (position + 1) + "/" + mImages.size();
        if (isSee) {
            // With a single image the label is blank, since "1/1" tells nothing.
            tvIndicator.setText(mImages.size() > 1 ? text : "");
        } else {
            getToolbarWrapper().setTitle(text);
        }
    }

    private void onDelete() {
        Intent data = new Intent();
        // This is an index into the list the caller passed in, so the caller can remove that same
        // entry from its own copy.
        data.putExtra("pos", vpImage.getCurrentItem());
        setResult(RESULT_DELETE_IMG, data);
        finish();
    }

    /**
     * Creates a new ImageView each time a page is built and removes it in destroyItem; views are
     * not recycled.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide shows the placeholder until the URL loads, and ties the request to this
            // activity.
            Glide.with(ImageViewerActivity.this)
                    .load(mImages.get(position))
                    .placeholder(R.mipmap.img_holder)
                    .into(iv);
            // Only view mode closes on tap; in delete mode the toolbar button is the only action.
            if (isSee) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
