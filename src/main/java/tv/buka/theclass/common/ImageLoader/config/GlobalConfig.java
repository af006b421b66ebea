package tv.buka.theclass.common.ImageLoader.config;

import android.content.Context;

import com.bumptech.glide.MemoryCategory;

import tv.buka.theclass.common.ImageLoader.loader.GlideLoader;
import tv.buka.theclass.common.ImageLoader.loader.ILoader;

/**
 * Holds the loader every ImageLoader call goes to. Single requests work without init; the cache
 * and memory calls need the context init stores.
 */
public class GlobalConfig {

    public static Context context;
    private static ILoader loader;

    public static void init(Context context, int cacheSizeInM, MemoryCategory memoryCategory, boolean isInternalCD) {
        GlobalConfig.context = context;
        getLoader().init(context, cacheSizeInM, memoryCategory, isInternalCD);
    }

    public static ILoader getLoader() {
        if (loader == null) {
            loader = new GlideLoader();
        }
        return loader;
    }
}
