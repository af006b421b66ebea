/*
 * Glide-backed ILoader. init builds the disk cache once and sets the memory category on every
 * call. request turns a SingleConfig into a Glide load with optional scaling. pause, resume, the
 * clear and trim methods and onLowMemory work through GlobalConfig.context, so GlobalConfig.init
 * must run before them. saveImageIntoGallery only starts the download service on a new thread.
 */
package tv.buka.theclass.common.ImageLoader.loader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import tv.buka.theclass.common.ImageLoader.config.GlobalConfig;
import tv.buka.theclass.common.ImageLoader.config.SingleConfig;
import tv.buka.theclass.common.ImageLoader.download.DownLoadImageService;
import tv.buka.theclass.common.ImageLoader.mode.ScaleMode;

/**
 * ILoader on Glide 3. The disk cache settings of init only apply while Glide has not been set up
 * yet, i.e. before the first image is loaded.
 */
public class GlideLoader implements ILoader {

    @Override
    public void init(Context context, int cacheSizeInM, MemoryCategory memoryCategory, boolean isInternalCD) {
        if (!Glide.isSetup()) {
            // MB to bytes, e.g. 250 gives 262,144,000. Keep cacheSizeInM below 2048, because the
            // int product overflows from 2048 MB up.
            int size = cacheSizeInM * 1024 * 1024;
            GlideBuilder builder = new GlideBuilder(context);
            // true puts the cache in the app's internal cache folder, false in the external one.
            if (isInternalCD) {
                builder.setDiskCache(new InternalCacheDiskCacheFactory(context, size));
            } else {
                builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, size));
            }
            Glide.setup(builder);
        }
        // Runs even when Glide is already set up, so calling init again changes only the memory
        // category.
        Glide.get(context).setMemoryCategory(memoryCategory);
    }

    @Override
    public void request(SingleConfig config) {
        DrawableTypeRequest<String> request = Glide.with(config.getContext()).load(config.getUrl());
        // The scale mode is compared as an int. A mode of 0, or any value that matches neither
        // constant, adds no transformation.
        if (config.getScaleMode() == ScaleMode.Center_Crop) {
            request.centerCrop();
        } else if (config.getScaleMode() == ScaleMode.Fit_Center) {
            request.fitCenter();
        }
        // Starts the load and shows the image in the target view.
        request.into(config.getTarget());
    }

    @Override
    public void pause() {
        // Uses the context stored by GlobalConfig.init, which is null before that call.
        Glide.with(GlobalConfig.context).pauseRequests();
    }

    @Override
    public void resume() {
        Glide.with(GlobalConfig.context).resumeRequests();
    }

    @Override
    public void clearDiskCache() {
        // Glide refuses to clear the disk cache on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a fresh thread for each call; nothing here waits for it to finish.
                Glide.get(GlobalConfig.context).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void clearMomory() {
        Glide.get(GlobalConfig.context).clearMemory();
    }

    @Override
    public void clearViewMomory(View view) {
        Glide.clear(view);
    }

    @Override
    public void trimMemory(int level) {
        // level is passed to Glide unchanged.
        Glide.get(GlobalConfig.context).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        // Does the same as clearMomory: the whole memory cache is emptied.
        Glide.get(GlobalConfig.context).clearMemory();
    }

    @Override
    public void saveImageIntoGallery(DownLoadImageService downLoadImageService) {
        // Starts one new thread per call, with no pool and no limit.
        new Thread(downLoadImageService).start();
    }
}
