/*
 * Shows one news item in a list row. refreshView loads the item's url into the head image, with
 * img_holder as the placeholder, and shows its title and content.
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
import tv.buka.theclass.utils.image.ImgLoader;

public class NewsHolder extends BaseHolder<NewsInfo> {
    @Bind(R.id.iv_head)
    ImageView ivHead;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_content)
    TextView tvContent;

    public NewsHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected void refreshView() {
        ImgLoader.loadToImg(mData.url, R.mipmap.img_holder, ivHead);
        tvTitle.setText(mData.title);
        tvContent.setText(mData.content);
    }
}
