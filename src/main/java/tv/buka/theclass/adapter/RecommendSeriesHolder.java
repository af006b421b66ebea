/*
 * Builds one standalone recommendation tile for a picture book or online class. The constructor
 * inflates the tile, fills its image and title from the given DataBean and sets a click handler
 * that opens the matching detail screen. Callers add the result of getContentView to their own
 * layout. All setup happens in the constructor, so the view is ready as soon as the object exists.
 */
package tv.buka.theclass.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.buka.theclass.R;
import tv.buka.theclass.activity.OnlineClassDetailActivity;
import tv.buka.theclass.activity.PictureBookDetailActivity;
import tv.buka.theclass.bean.PictureBookRecommend;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class RecommendSeriesHolder {
    private View mContentView;
    private Context mContext;

    private ImageView iv_book_img;
    private TextView tv_title;
    private PictureBookRecommend.DataBean mRecommendItem;
    /**
     * Fixed at construction; decides which detail screen and which extra key the click uses.
     */
    private Boolean isOnlineClass;

    public RecommendSeriesHolder(PictureBookRecommend.DataBean recommendItem, Context context, boolean isOnlineClass) {
        mContext = context;
        this.isOnlineClass = isOnlineClass;
        this.mRecommendItem = recommendItem;
        initView();
        initEvent();
    }

    private void initView() {
        // Inflated with no parent, so the tile's root layout params only take effect once a caller
        // adds it to a container.
        mContentView = LayoutInflater.from(UIUtil.getContext()).inflate(
                R.layout.item_recommend_ceil, null, false);
        iv_book_img = (ImageView) mContentView.findViewById(R.id.iv_book_img);
        tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
    }

    private void initEvent() {
        ImgLoader.loadToImg(mRecommendItem.getImage(), iv_book_img);
        tv_title.setText(mRecommendItem.getTitle());
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (isOnlineClass) {
                    intent = new Intent(mContext, OnlineClassDetailActivity.class);
                    intent.putExtra("onlineclass_id", mRecommendItem.getId());
                } else {
                    intent = new Intent(mContext, PictureBookDetailActivity.class);
                    intent.putExtra("picturebook_id", mRecommendItem.getId());
                }
                mContext.startActivity(intent);
                // The current screen is finished right after the detail screen starts, so the
                // detail replaces it in the back stack; this cast requires the constructor's
                // context to be an Activity.
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        });
    }

    public View getContentView() {
        return mContentView;
    }
}
