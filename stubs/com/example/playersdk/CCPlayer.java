// Stand-in for the CC video player SDK's player view: the framework's VideoView under the name the app
// uses (setVideoPath, start, pause, seekTo, getDuration, getCurrentPosition, getBufferPercentage,
// stopPlayback and the MediaPlayer listeners all come from VideoView). It also opens the source itself
// (http(s), file:// or a path; an MP4 whose movie header gives the duration) and reports the outcome to
// the listeners on the main thread: prepared, or an error when the source can't be opened (another
// scheme, a failed request such as a 404, not an MP4). Where VideoView plays nothing (Robolectric), this
// is what opens the media.
package com.example.playersdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CCPlayer extends VideoView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private String path;
    private int duration = -1;

    public CCPlayer(Context context) {
        super(context);
    }

    public CCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
        preparedListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        super.setOnErrorListener(l);
        errorListener = l;
    }

    @Override
    public void setVideoPath(final String path) {
        super.setVideoPath(path);
        this.path = path;
        duration = -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int opened = open(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path != CCPlayer.this.path) {
                            return;
                        }
                        if (opened > 0) {
                            duration = opened;
                            if (preparedListener != null) {
                                preparedListener.onPrepared(null);
                            }
                        } else if (errorListener != null) {
                            errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                        }
                    }
                });
            }
        }, "CCPlayer").start();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        path = null;
    }

    @Override
    public int getDuration() {
        int d = super.getDuration();
        return d > 0 ? d : duration;
    }

    /** The source's duration in ms, or -1 when it can't be opened as an MP4. */
    static int open(String path) {
        if (path == null) {
            return -1;
        }
        try {
            InputStream in;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return -1;
                }
                in = connection.getInputStream();
            } else if (path.startsWith("file://")) {
                in = new FileInputStream(Uri.parse(path).getPath());
            } else if (path.startsWith("/")) {
                in = new FileInputStream(path);
            } else {
                return -1;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < 1 << 20 && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return mvhdDuration(out.toByteArray());
        } catch (IOException e) {
            return -1;
        }
    }

    /** The duration in the movie header box (mvhd) in ms, or -1 without one. */
    private static int mvhdDuration(byte[] data) {
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                int p = i + 4;
                boolean v1 = data[p] == 1;
                p += 4 + (v1 ? 16 : 8);
                if (p + (v1 ? 12 : 8) > data.length) {
                    return -1;
                }
                long scale = readInt(data, p);
                long units = v1 ? (readInt(data, p + 4) << 32) | readInt(data, p + 8) : readInt(data, p + 4);
                return scale <= 0 ? -1 : (int) (units * 1000 / scale);
            }
        }
        return -1;
    }

    private static long readInt(byte[] data, int p) {
        return ((data[p] & 0xffL) << 24) | ((data[p + 1] & 0xffL) << 16) | ((data[p + 2] & 0xffL) << 8)
                | (data[p + 3] & 0xffL);
    }
}
