/*
 * Lists the user's own posts in item_my_history rows showing a day-and-month stamp, the post text
 * and up to two thumbnail images. Each row holder reports the post's year to the owning
 * MeHistoryFrag whenever it differs from the last year reported. That last year is kept in the
 * adapter-wide flagYear field, which all holders share, so the displayed year follows whichever
 * row was bound most recently. An empty list shows a text placeholder instead.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.MomentInfo;
import tv.buka.theclass.ui.fragment.MeHistoryFrag;
import tv.buka.theclass.ui.holder.MomentHolder;
import tv.buka.theclass.ui.widget.NineGridImageView;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.ViewUtil;

public class MyHistoryAdapter extends AutoAdapter<MomentInfo> {
    private final MeHistoryFrag mFragment;
    /**
     * Last year sent to the fragment. It starts at 0, so the first bound row with a nonzero year
     * always reports it.
     */
    private int flagYear;

    public MyHistoryAdapter(MeHistoryFrag fragment, List<MomentInfo> data) {
        // The fragment's activity is cast to BaseActivity, so the fragment must be attached when
        // the adapter is built.
        super((BaseActivity) fragment.getActivity(), data);
        mFragment = fragment;
    }

    @Override
    protected BaseHolder<MomentInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_my_history, parent, false);
        return new MyHistoryHolder(mActivity, view);
    }

    @Override
    protected View getEmptyView() {
        return ViewUtil.getTextView(mActivity, "还未发布任何帖子");
    }

    class MyHistoryHolder extends BaseHolder<MomentInfo> {

        TextView tvDay;
        TextView tvMonth;
        TextView tvContent;
        NineGridImageView nglImages;
        TextView tvImgCount;

        public MyHistoryHolder(BaseActivity activity, View view) {
            super(activity, view);
        }

        @Override
        protected void initView() {
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            nglImages = (NineGridImageView) itemView.findViewById(R.id.ngl_images);
            tvImgCount = (TextView) itemView.findViewById(R.id.tv_img_count);
        }

        @Override
        protected void refreshView() {
            // Example: binding a 2017 post and then a 2016 post calls setYear twice, with "2017年"
            // and then "2016年"; a second 2016 row sends nothing.
            int postsYear = TimeUtil.getYear(mData.posts_create_time);
            if (flagYear != postsYear) {
                flagYear = postsYear;
                mFragment.setYear(String.format("%s年", flagYear));
            }
            int day = TimeUtil.getDay(mData.posts_create_time);
            // Pads single-digit days to two characters, so 7 becomes "07" while 12 stays "12".
            String dayStr = day < 10 ? "0" + day : String.valueOf(day);
            tvDay.setText(dayStr);
            tvMonth.setText(String.format("%s月", TimeUtil.getMonth(mData.posts_create_time)));

            // Each bind attaches a new NineImageAdapter. The grid shows at most two images, but
            // the label counts the whole URL list, so five URLs display two images and "共5张".
            nglImages.setAdapter(new NineImageAdapter());
            List<String> imgList = MomentHolder.getUrlList(mData.posts_img);
            nglImages.setMaxSize(2);
            nglImages.setImagesData(imgList);
            tvContent.setText(mData.posts_content);
            // A null or empty image list hides the count label.
            boolean hasImages = imgList != null && imgList.size() != 0;
            UIUtil.setViewVisibility(tvImgCount, hasImages);
            if (hasImages) {
                tvImgCount.setVisibility(View.VISIBLE);
                tvImgCount.setText(String.format("共%s张", imgList.size()));
            }
        }
    }
}
