/*
 * Callback that gets the downloaded Bitmap on success, or a failure notice.
 */
package tv.buka.theclass.common.ImageLoader.download;

import android.graphics.Bitmap;

public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
