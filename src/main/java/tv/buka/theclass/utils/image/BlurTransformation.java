/*
 * A Glide bitmap transformation that copies the incoming bitmap to a mutable ARGB_8888 bitmap and
 * blurs it through RenderScriptImageEdit with the value 20f.
 */
package tv.buka.theclass.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.RenderScriptImageEdit;
import tv.buka.theclass.utils.UIUtil;

public class BlurTransformation extends BitmapTransformation {

    private final Context mContext;
    private final String mCacheId;

    public BlurTransformation(Context context, String url) {
        super(context);
        mContext = context;
        mCacheId = url;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Do work to transform the bitmap.
        Bitmap output = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        boolean runOnMainThread = UIUtil.isRunInMainThread();


        LogUtil.d("BlurTransformation", "transform", "runOnMainThread: " + runOnMainThread);

        // The blur works on the mutable copy, so toTransform itself is not passed to it.
        output = RenderScriptImageEdit.blurBitmap(output, 20f, mContext);

        return output;
    }

    /**
     * The id is the URL with 2 appended, so each URL gets its own id and two instances for the
     * same URL share one.
     */
    @Override
    public String getId() {
        // Return some id that uniquely identifies your transformation.
        return mCacheId + "2";
    }
}
