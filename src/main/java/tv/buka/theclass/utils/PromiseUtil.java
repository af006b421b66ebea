/*
 * Wraps Android runtime-permission requests for one activity and reports each outcome through a
 * single callback. Each request stores its listener in a shared field. It then either calls the
 * listener at once with true when the permission is already held, or asks the system using request
 * code STORE or CAMERA. The hosting activity must forward its onRequestPermissionsResult to this
 * object so the stored listener hears the answer; a later request replaces the earlier listener.
 */
package tv.buka.theclass.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PromiseUtil {
    public interface OnPromiseListener {
        void onResult(boolean result);
    }

    public PromiseUtil(Activity activity) {
        mActivity = activity;
    }

    Activity mActivity;
    /**
     * Request codes passed to requestPermissions. The result handler does not compare them.
     */
    public static final int STORE = 124;
    public static final int CAMERA = 125;

    public void requestStorePermission(OnPromiseListener onPromiseListener) {
        this.listener = onPromiseListener;
        int readPermissionCheck = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int writePermissionCheck = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answers at once only when both read and write are already granted.
        if (readPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                writePermissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPromiseListener.onResult(true);
        } else {
            // WRITE_EXTERNAL_STORAGE is listed first, so grantResults[0] in the forwarded result
            // describes it.
            ActivityCompat.requestPermissions(mActivity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, STORE);
        }
    }

    OnPromiseListener listener;

    public void requestCameraPermission(OnPromiseListener newListener) {
        this.listener = newListener;
        // Runtime checks apply only above LOLLIPOP_MR1. On older versions the camera permission is
        // granted at install, so true is reported immediately.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.CAMERA);

            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA);
            } else {
                newListener.onResult(true);
            }
        } else {
            newListener.onResult(true);
        }

    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result decides the outcome, and an empty array (a cancelled
        // request) reports false. Neither requestCode nor permissions is inspected.
        if (listener != null) {
            if (grantResults.length > 0) {
                listener.onResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            } else {
                listener.onResult(false);
            }
        }

    }
}
