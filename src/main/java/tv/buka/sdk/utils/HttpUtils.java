/*
 * Each request runs on a pooled daemon worker, which reads the whole reply into a string and then
 * posts one listener call to the main looper. The tag passed in comes back unchanged, so a caller
 * can match a reply to the attempt that sent it. A null from request, whether it comes from an
 * IOException or from a non-2xx status, becomes GB_requestDidFailed.
 */
package tv.buka.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import tv.buka.sdk.listener.NetWorkListener;

/**
 * Asynchronous HTTP requests. The request runs on a worker thread; the listener is called on the
 * main thread, with the body of a 2xx reply as text, or with the failure (no connection, I/O error,
 * any other status).
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final int TIMEOUT = 10000;

    /**
     * A cached pool creates a thread for each concurrent request and reuses idle ones. Daemon
     * threads never keep the JVM from exiting while a request is pending.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "buka-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void startGetAsyncRequest(String url, int tag, NetWorkListener listener) {
        start("GET", url, null, tag, listener);
    }

    /**
     * The body is sent as raw bytes with an octet-stream content type. The GET path passes a null
     * body, so no output stream is opened for it.
     */
    public static void startPostAsyncRequest(String url, byte[] body, int tag, NetWorkListener listener) {
        start("POST", url, body, tag, listener);
    }

    private static void start(final String method, final String url, final byte[] body, final int tag,
                              final NetWorkListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = request(method, url, body);
                } catch (IOException e) {
                    Log.e(TAG, method + " " + url + ": " + e);
                }
                // Copied into a final local so the main-thread runnable can capture it. Null here
                // stands for every kind of failure.
                final String res = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (res == null) {
                            listener.GB_requestDidFailed(tag);
                        } else {
                            listener.GB_requestDidSuccess(res, tag);
                        }
                    }
                });
            }
        });
    }

    /**
     * @return the body of a 2xx reply, or null for any other status
     */
    private static String request(String method, String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                // Fixed-length mode sends body.length as Content-Length and streams the bytes
                // instead of buffering them again.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status outside 200..299, for example 304 or 404, counts as a failure, and the
            // error body is not read.
            if (code < 200 || code >= 300) {
                Log.e(TAG, method + " " + url + ": HTTP " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            // Runs on every path, including after an IOException in the middle of the read, so the
            // connection is always released.
            conn.disconnect();
        }
    }
}
