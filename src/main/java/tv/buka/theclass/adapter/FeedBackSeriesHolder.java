/*
 * Builds one read-only image cell for a feedback thread. The constructor stores the image URL, the
 * full URL list and a context, then inflates the cell and loads the image into it. The caller
 * places the view from getContentView. Tapping the cell opens ImageViewerActivity in view mode,
 * starting at this image's position in the list.
 */
package tv.buka.theclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class FeedBackSeriesHolder {

    private View mContentView ;
    private ImageView feedback_img;
    private String data;
    private Context mContext;
    private List<String> imgUrls;


    /**
     * initView must run before initEvent, because initEvent loads into and listens on the views
     * that initView creates.
     */
    public FeedBackSeriesHolder(String data, List<String> data1,Context context) {
        mContext = context;
        this.data = data;
        imgUrls = data1;
        initView();
        initEvent();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout_* attributes from the XML are not applied
        // and the caller's container decides the sizing.
        mContentView = LayoutInflater.from(UIUtil.getContext()).inflate(R.layout.item_feedback_ceil,null, false);
        feedback_img = (ImageView) mContentView.findViewById(R.id.feedback_img);
    }

    private void initEvent() {
        ImgLoader.loadToImg(data, feedback_img);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf returns the first match, so with duplicate URLs the viewer starts at the
                // first copy, and a URL missing from the list gives -1.
                ImageViewerInfo info = new ImageViewerInfo(imgUrls.indexOf(data), imgUrls, 0);
                Intent intent = new Intent(mContext, ImageViewerActivity.class);
                intent.putExtra("isSee", true);
                intent.putExtra("bundle", info);
                mContext.startActivity(intent);
            }
        });
    }

    public View getContentView(){
        return mContentView;
    }

}
