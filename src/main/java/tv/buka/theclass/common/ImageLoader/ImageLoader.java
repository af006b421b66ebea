/*
 * Static entry point for image loading. The init overloads fill in defaults and pass the context
 * and settings to GlobalConfig. The other static methods forward to the loader that GlobalConfig
 * returns. They fetch that loader on every call, so init has to run before them.
 */
package tv.buka.theclass.common.ImageLoader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.MemoryCategory;

import tv.buka.theclass.common.ImageLoader.config.GlobalConfig;
import tv.buka.theclass.common.ImageLoader.config.SingleConfig;
import tv.buka.theclass.common.ImageLoader.download.DownLoadImageService;
import tv.buka.theclass.common.ImageLoader.loader.ILoader;

public class ImageLoader {

    public static Context context;
    /**
     * Default cache size for the one-argument init; it is not final, so it can be changed before
     * init runs.
     */
    public static int CACHE_SIZE = 250;

    public static void init(Context mContext) {
        init(mContext, CACHE_SIZE);
    }

    public static void init(Context mContext, int cacheSize) {
        init(mContext, cacheSize, MemoryCategory.NORMAL);
    }

    public static void init(Context mContext, int cacheSize, MemoryCategory memoryCategory) {
        init(mContext, cacheSize, memoryCategory, true);
    }

    /**
     * The shorter overloads all end here, using cache size 250, MemoryCategory.NORMAL and
     * isInternal true unless the caller gives other values.
     */
    public static void init(Context mContext, int cacheSize, MemoryCategory memoryCategory, boolean isInternal) {
        context = mContext;
        GlobalConfig.init(mContext, cacheSize, memoryCategory, isInternal);
    }

    public static ILoader getLoader() {
        return GlobalConfig.getLoader();
    }

    /**
     * Starts a per-request builder bound to the context passed in, not the one stored by init.
     */
    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }

    public static void trimMemory(int level) {
        getLoader().trimMemory(level);
    }

    public static void onLowMemory() {
        getLoader().onLowMemory();
    }

    public static void pauseRequests() {
        getLoader().pause();
    }

    public static void resumeRequests() {
        getLoader().resume();
    }

    public static void clearViewMomory(View view) {
        getLoader().clearViewMomory(view);
    }

    public static void clearDiskCache() {
        getLoader().clearDiskCache();
    }

    public static void clearMomory() {
        getLoader().clearMomory();
    }

    public static void saveImageIntoGallery(DownLoadImageService downLoadImageService) {

        getLoader().saveImageIntoGallery(downLoadImageService);

    }

}
