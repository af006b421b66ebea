/*
 * Lists class videos in rows with a cover image and a title. Each row's video_container is sized
 * to half the screen width and a 16:9 height before the holder is built. refreshView loads
 * classroom_img_url into media_img and sets classroom_title on media_text.
 */
package tv.buka.theclass.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.base.AutoAdapter;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.CassVideoInfo;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;

public class VideoRecyAdapter extends AutoAdapter<CassVideoInfo>{

  public VideoRecyAdapter(BaseActivity context, List<CassVideoInfo> data) {
    super(context, data);
  }

  @Override
  protected BaseHolder<CassVideoInfo> getHolder(ViewGroup parent) {
    View view=mLayoutInflater.inflate(R.layout.class_video_item,parent,false);
    // Sized once per inflated row, so recycled holders keep the size without reapplying it.
    view.findViewById(R.id.video_container).getLayoutParams().width = UIUtil.getScreenWidth() / 2;
    // Screen width times 9/32 is half the width times 9/16, giving a 16:9 box. Multiplying before
    // dividing keeps integer precision: on a 1080 px screen the height is 9720 / 32 = 303 px under
    // a 540 px width.
    view.findViewById(R.id.video_container).getLayoutParams().height =UIUtil.getScreenWidth() * 9 /32;
    return new BaseHolder<CassVideoInfo>(mActivity,view) {
      @Override
      protected void refreshView() {
        ImageView imageView= (ImageView) itemView.findViewById(R.id.media_img);
        TextView mediaText= (TextView) itemView.findViewById(R.id.media_text);
        // The views are looked up on each refresh. The image load uses the two-argument ImgLoader
        // call, with no resource passed.
        ImgLoader.loadToImg(mData.classroom_img_url,imageView);
        mediaText.setText(mData.classroom_title);
      }
    };
  }


}
