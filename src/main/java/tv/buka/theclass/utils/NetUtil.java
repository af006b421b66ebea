package tv.buka.theclass.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tv.buka.theclass.service.ApkUpdateService;
import tv.buka.theclass.utils.constant.ConstantNetUtil;

/**
 * Blocking HTTP calls for the protocol classes (run them off the main thread) and network state
 * checks. The request methods return the response body, or null when the request fails or the
 * server answers with an HTTP error.
 */
public class NetUtil {

    private static final String TAG = "NetUtil";

    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClient sClient;

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static String execute(Request request) {
        Response response = null;
        try {
            response = getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                LogUtil.e(TAG, request.url() + " http " + response.code());
                return null;
            }
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * POST of a JSON body (the old host).
     */
    public static String post(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(ConstantNetUtil.JSON, json == null ? "" : json))
                .build();
        return execute(request);
    }

    /**
     * GET of a URL that already carries its query (sig/k/sign on the new host).
     */
    public static String nativeGet(String url) {
        Request request = new Request.Builder().url(url).get().build();
        return execute(request);
    }

    /**
     * POST of a signed query such as "sig=..&k=..&sign=.." as a url-encoded form. Each value is
     * encoded, so the '+' and '=' of Base64 reach the server intact.
     */
    public static String newApiPost(String url, String query) {
        FormBody.Builder form = new FormBody.Builder();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int i = pair.indexOf('=');
                if (i < 0) {
                    form.add(pair, "");
                } else {
                    form.add(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return execute(request);
    }

    /**
     * Multipart POST: one text part per param and one "files" part per file.
     */
    public static String upload(String url, Map<String, String> params, File... files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                body.addFormDataPart("files", file.getName(), RequestBody.create(STREAM, file));
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return execute(request);
    }

    /**
     * Used only in the request log; the params are not folded into the URL.
     */
    public static String confuseParam(Map<String, String> params, String url) {
        return url;
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetwork(UIUtil.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Starts ApkUpdateService and hands it the download. A null fab means a forced update.
     */
    public static void loadAPK(final View fab, final Activity activity, final String url) {
        final Context app = activity.getApplicationContext();
        Intent intent = new Intent(app, ApkUpdateService.class);
        app.startService(intent);
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((ApkUpdateService.MyBinder) service).download(fab, url, activity);
                // The started service keeps running until it calls stopSelf.
                app.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
