package tv.buka.theclass.common.ImageLoader.loader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.MemoryCategory;

import tv.buka.theclass.common.ImageLoader.config.SingleConfig;
import tv.buka.theclass.common.ImageLoader.download.DownLoadImageService;

/**
 * The image library behind ImageLoader. cacheSizeInM is the disk cache size in MB, kept in the
 * app's internal cache folder when isInternalCD is true, in the external one otherwise.
 */
public interface ILoader {

    void init(Context context, int cacheSizeInM, MemoryCategory memoryCategory, boolean isInternalCD);

    void request(SingleConfig config);

    void pause();

    void resume();

    void clearDiskCache();

    void clearMomory();

    void clearViewMomory(View view);

    void trimMemory(int level);

    void onLowMemory();

    void saveImageIntoGallery(DownLoadImageService downLoadImageService);
}
