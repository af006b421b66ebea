/*
 * Thin wrappers around Glide that load a URL into an ImageView using the context from UIUtil. Each
 * method chooses its own placeholder, bitmap decoding, blur or circular cropping. loadToImg routes
 * CircleImageView targets to loadToImgAsBitmap, and onlyLoadUrl simply forwards to the
 * two-argument loadToImg.
 */
package tv.buka.theclass.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.buka.theclass.R;
import tv.buka.theclass.utils.UIUtil;

/**
 * 圖片加載工具類
 */
public class ImgLoader {

    private static final String TAG = "ImgLoader";

    /**
     * 加載image into ImageView widget
     * @param toLoadUrl         需要加載的圖片url
     * @param holderResId       占位圖片的資源Id
     * @param targetImageView   需要加載的ImageView widget
     */
    public static void loadToImg(String toLoadUrl, @DrawableRes int holderResId, ImageView targetImageView) {
        // CircleImageView targets get a bitmap load without crossFade; other views get a
        // placeholder plus the crossFade animation.
        if (targetImageView instanceof CircleImageView) {
            loadToImgAsBitmap(toLoadUrl, holderResId, targetImageView);
        } else {
            Glide.with(getContext())
                    .load(toLoadUrl)
                    .placeholder(holderResId)
                    .crossFade()
                    .into(targetImageView);
        }
    }

    /**
     * Loads with no placeholder and no crossFade.
     */
    public static void loadToImg(String toLoadUrl, ImageView targetImageView) {

        Glide.with(getContext())
                .load(toLoadUrl)
                .into(targetImageView);
    }

    public static void onlyLoadUrl(String toLoadUrl, ImageView targerImageView) {
        loadToImg(toLoadUrl, targerImageView);
    }

    public static void loadToImgWithBlur(String toLoadUrl, ImageView targetImageView) {

        // Alpha is set to 0.8 before loading and is not reset here, so the view stays partly
        // transparent after this call.
        targetImageView.setAlpha(0.8f);

        // BlurTransformation receives the URL as its cache id, and the placeholder is the primary
        // color resource.
        Glide.with(getContext())
                .load(toLoadUrl)
                .bitmapTransform(new BlurTransformation(UIUtil.getContext(), toLoadUrl))
                .placeholder(R.color.colorPrimary)
                .crossFade()
                .into(targetImageView);
    }

    /**
     * Only the first three loaders reach Glide.with through this method; the others call
     * UIUtil.getContext directly, which gives the same result.
     */
    public static Context getContext() {
        return UIUtil.getContext();
    }

    public static void loadToImgAsBitmap(String url, int placeholderId, ImageView target) {
        Glide.with(UIUtil.getContext())
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .into(target);
    }

    public static void loadToCilcleImage(String url, int placeholderId, ImageView target) {
        Glide.with(UIUtil.getContext())
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .centerCrop()
                .into(new BitmapImageViewTarget(target) {
                    // Replaces the default bitmap display: the center-cropped bitmap is wrapped in
                    // a RoundedBitmapDrawable, made circular, and set on target.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(UIUtil.getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        target.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
