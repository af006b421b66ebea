package tv.buka.theclass.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.utils.IOUtil;
import tv.buka.theclass.utils.UIUtil;

public class BitmapHelper {

    /**
     * Paths of the images picked for the post being written.
     */
    public static List<String> images = new ArrayList<>();
    /**
     * The picker's working selection; it becomes {@link #images} when the picker is confirmed.
     */
    public static List<String> tempImgs = new ArrayList<>();

    private static final int MAX_SIDE = 1280;
    private static final long MAX_LENGTH = 300 * 1024;
    private static final int QUALITY = 80;

    private static Bitmap cacheBmp;

    public static void clearImagesAndTempImgs() {
        images.clear();
        tempImgs.clear();
    }

    public static void clearTempAndAddAllImages() {
        tempImgs.clear();
        tempImgs.addAll(images);
    }

    /**
     * The picture the list screen hands to the detail screen for its opening animation.
     */
    public static Bitmap getCacheBmp() {
        return cacheBmp;
    }

    public static void setCacheBmp(Bitmap bmp) {
        cacheBmp = bmp;
    }

    /**
     * Replaces each large picture in the array by a smaller JPEG copy in the cache folder, so
     * the originals stay as they are. Files that are not pictures are left alone.
     */
    public static void revisionImageSize(File[] files) {
        if (files == null) {
            return;
        }
        File dir = new File(UIUtil.getContext().getCacheDir(), "upload");
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null || !file.exists()) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                continue;
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            if (sample == 1 && file.length() <= MAX_LENGTH) {
                continue;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                continue;
            }
            dir.mkdirs();
            File out = new File(dir, i + "_" + file.getName() + ".jpg");
            if (compress(bitmap, Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                files[i] = out;
            }
            bitmap.recycle();
        }
    }

    public static void saveBitmap2file(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        compress(bitmap, Bitmap.CompressFormat.PNG, 100, file);
    }

    private static boolean compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return bitmap.compress(format, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.close(fos);
        }
    }
}
