/*
 * Shows one news item as a list row: refreshView copies the url, title, content and date of the
 * current mData into the four bound views.
 */
package tv.buka.theclass.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.NewsInfo;
import tv.buka.theclass.utils.TimeUtil;
import tv.buka.theclass.utils.image.ImgLoader;

/**
 * 新闻列表
 */
public class NewsListHolder extends BaseHolder<NewsInfo> {
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_date)
    TextView tvDate;
    public NewsListHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    protected void refreshView() {
        // Loads the item's url into the head image, passing R.mipmap.img_holder as the default
        // image id.
        ImgLoader.loadToImg(mData.url, R.mipmap.img_holder, ivHead);
        tvTitle.setText(mData.title);
        tvContent.setText(mData.content);
        // The date is skipped when tvDate is not set, for example after unbind has cleared it;
        // otherwise TimeUtil formats mData.date.
        if (tvDate != null) {
            tvDate.setText(TimeUtil.getTimeFormat(mData.date));
        }
    }

}
