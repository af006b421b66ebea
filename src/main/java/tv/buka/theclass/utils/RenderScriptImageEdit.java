/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur: the pixels go into an input
 * allocation, are blurred into an output of the same type and copied back, and every RenderScript
 * object is then destroyed.
 */
package tv.buka.theclass.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptImageEdit {

    private static final float MAX_RADIUS = 25f;

    /**
     * Gaussian blur of the bitmap, written back into it. The radius is at most 25.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius, Context context) {
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // The intrinsic accepts radii up to 25, so a radius of 40 is clamped to 25.
        blur.setRadius(Math.min(radius, MAX_RADIUS));
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        blur.destroy();
        rs.destroy();
        return bitmap;
    }
}
