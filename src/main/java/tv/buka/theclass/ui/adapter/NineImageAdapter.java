/*
 * Loads image URLs into a nine-grid image widget with Glide, showing a placeholder while each
 * image loads. Nearly square bitmaps are stretched to fill their cell, and all others are
 * center-cropped. The long-image path loads straight into the view. Tapping a cell copies the
 * grid's list into an ImageViewerInfo with the tapped index and opens ImageViewerActivity in view
 * mode.
 */
package tv.buka.theclass.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.R;
import tv.buka.theclass.bean.ImageViewerInfo;
import tv.buka.theclass.ui.activity.ImageViewerActivity;
import tv.buka.theclass.ui.widget.NineGridImageViewAdapter;
import tv.buka.theclass.utils.UIUtil;

public class NineImageAdapter extends NineGridImageViewAdapter<String> {

    private final RequestManager mGlide;

    public NineImageAdapter() {
        mGlide = Glide.with(UIUtil.getContext());
    }

    private List<String> images;

    private ImageView imageView;

    public void setImages(List<String> images) {
        this.images = images;
    }
    @Override
    protected void onDisplayImage(Context context, final ImageView imageView, String path) {
        Glide.with(UIUtil.getContext())
                .load(path)
                .asBitmap()
                .placeholder(R.mipmap.img_holder)
                .into(new BitmapImageViewTarget(imageView){
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource.getWidth()!=0) {
                            // Height as a percentage of width, using integer division. A 300x300
                            // bitmap gives 100 and uses FIT_XY, while 400 wide by 300 tall gives
                            // 75 and uses CENTER_CROP. Only values 96 to 104 count as square. The
                            // zero-width check prevents division by zero.
                            int i = (resource.getHeight() * 100 / resource
                                    .getWidth());
                            if (i > 95 && i < 105) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                        // The scale type is chosen before the bitmap is handed to the view, so the
                        // first draw already uses it.
                        super.setResource(resource);
                    }
                });
    }

    @Override
    protected void onDisplayLong(Context context, ImageView imageView, String path) {
        Glide.with(UIUtil.getContext())
                .load(path)
                .placeholder(R.mipmap.img_holder)
                .into(imageView);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        // Each call overwrites the field with the newest generated view.
        imageView = super.generateImageView(context);
        return imageView;
    }

    @Override
    protected void onItemImageClick(Context context, View v, int index, List<String> list) {
        // The list is copied into a new ArrayList, so later changes to the grid's list do not
        // reach the viewer.
        ArrayList<String> dataList = new ArrayList<>();
        dataList.addAll(list);
        ImageViewerInfo info = new ImageViewerInfo(index, dataList, 0);
        Intent intent = new Intent(context,ImageViewerActivity.class);
        intent.putExtra("isSee",true);
        intent.putExtra("bundle",info);
        // The context is cast to Activity, so the grid must be hosted in an Activity context.
        UIUtil.startActivity((Activity) context, intent, null);
    }
}
