/*
 * Shows one album row in an image-bucket list and reserves the first adapter position for a camera
 * entry. mData, mActivity and TAG come from BaseHolder, and the four views are filled in by the
 * matching view binder.
 */
package tv.buka.theclass.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ImageBucket;

public class ImageBucketHolder extends BaseHolder<ImageBucket> {
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.isSelected)
    ImageView isSelected;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_count)
    TextView tvCount;

    public ImageBucketHolder(BaseActivity ac, View v) {
        super(ac, v);
    }

    @Override
    protected void refreshView() {
        // Position 0 is drawn as the camera entry whatever mData holds: a fixed icon shown
        // centered and unscaled, no count and a fixed label.
        if (getAdapterPosition() == 0) {
            image.setImageResource(R.mipmap.ic_camera_alt_black_48dp);
            image.setScaleType(ImageView.ScaleType.CENTER);
            tvCount.setVisibility(View.INVISIBLE);
            tvName.setText("相机");
        } else {
            String count = String.valueOf(mData.count) + "张照片";
            tvCount.setText(count);
            tvCount.setVisibility(View.VISIBLE);
            tvName.setText(mData.bucketName);

            // The cover is the first image's path. A null or empty list clears the image, so a
            // reused row does not keep a previous bucket's cover, and logs the bucket name.
            isSelected.setVisibility(View.GONE);
            if (mData.imageList != null && mData.imageList.size() > 0) {
                String sourcePath = mData.imageList.get(0).imagePath;
                // thumbnail(0.5f) shows a half-resolution version first while the full image
                // loads.
                Glide.with(mActivity).load(sourcePath).thumbnail(0.5f)
                        .centerCrop()
                        .into(image);
            } else {
                image.setImageBitmap(null);
                Log.e(TAG, "no images in bucket " + mData.bucketName);
            }
        }
    }

}
