/*
 * Shows toasts through one shared reference: each show cancels the toast held in sToast before
 * making a new short one on the application context. The Throwable overload maps the kind of
 * failure to a fixed message, and showSafeToast moves calls off worker threads through
 * UIUtil.post.
 */
package tv.buka.theclass.utils;

import android.widget.Toast;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * One toast at a time: a new message replaces the one on screen. Call on the main thread, or use
 * showSafeToast.
 */
public class ToastUtil {

    /**
     * Read and written without locking, so its callers must stay on one thread.
     */
    private static Toast sToast;

    public static void showToast(String msg) {
        cancel();
        sToast = Toast.makeText(UIUtil.getContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(int resId) {
        showToast(UIUtil.getString(resId));
    }

    /**
     * Shows a readable message for a failed request.
     */
    public static void showToast(Throwable e) {
        String msg;
        // Order matters: the socket and host exceptions are IOExceptions too, so they are tested
        // before the general IOException branch.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后再试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接异常，请检查网络";
        } else if (e instanceof HttpException) {
            msg = "服务器异常,错误码" + ((HttpException) e).code();
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            msg = "数据解析错误";
        } else if (e instanceof IOException) {
            msg = ConstantUtil.NET_ERROR;
        } else if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
            msg = e.getMessage();
        } else {
            msg = "程序出错";
        }
        showToast(msg);
    }

    public static void showSafeToast(final String msg) {
        if (UIUtil.isRunInMainThread()) {
            showToast(msg);
        } else {
            UIUtil.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
