/*
 * Fetches a URL either as one text string on the calling thread or as a file written on a
 * background pool, reporting file progress through DownloadCallback. The constructor creates a
 * single HttpURLConnection, and the text read, the length query and the file download all share
 * that connection and its response stream. A file download posts onStart, then onLoading after
 * each chunk, then onSuccess or onFailure, each through UIUtil.post.
 */
package tv.buka.theclass.protocol;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.buka.theclass.utils.FileUtil;
import tv.buka.theclass.utils.IOUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ThreadManager;
import tv.buka.theclass.utils.UIUtil;

public class DownloadProtocol
{
    private static final String TAG = "DownloadProtocol";
    private static final int BUFFER_SIZE = 1024 * 4;    // 4KB缓冲区大小
    /**
     * Created once in the constructor; it is null if getConnection failed.
     */
    private HttpURLConnection urlcon;
    /**
     * Running byte count of the current file download, reset to 0 at its start and read by the
     * onLoading callbacks.
     */
    private int mCurrentSize;
    private String mURL;

    public DownloadProtocol(String url)
    {
        mURL = url;
        // openConnection only prepares the request; the network connection is made later, on the
        // first getInputStream or getContentLength call.
        urlcon = getConnection();
    }

    /**
     * 以流方式获取文件
     * @return 获取的文本，读取失败时为null
     */
    public String downloadAsString()
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        // A failed read returns null, not the text read so far.
        try
        {
            InputStream is = urlcon.getInputStream();
            // An InputStreamReader without a charset decodes with the platform default charset.
            br = new BufferedReader(new InputStreamReader(is));
            String temp;
            // readLine drops line terminators and nothing is appended between lines, so a two-line
            // body a / b comes back as ab.
            while ((temp = br.readLine()) != null)
            {
                sb.append(temp);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Closing the reader also closes the connection's input stream beneath it.
            IOUtil.close(br);
        }

        return sb.toString();
    }

    /**
     * Returns null, after printing the stack trace, if the URL is malformed or opening the
     * connection throws.
     */
    private HttpURLConnection getConnection()
    {
        HttpURLConnection urlcon = null;
        try
        {
            URL url = new URL(mURL);
            urlcon = (HttpURLConnection) url.openConnection();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return urlcon;
    }

    /**
     * 获取文件大小
     * @return 文件大小
     */
    public int getLength()
    {
        // Connects if needed, and returns -1 when the length is unknown or exceeds
        // Integer.MAX_VALUE.
        return urlcon.getContentLength();
    }

    /**
     * 保存文件到SD卡（后台线程中执行）
     * @param filePath SD卡路径
     * @param callback 回调接口
     */
    public void download(final String filePath, final DownloadCallback callback)
    {
        // Returns at once; the work runs on ThreadManager's long pool, and results reach the
        // caller only through the callback.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                down2sdcard(filePath, callback);
            }
        });
    }

    private void down2sdcard(final String filePath, final DownloadCallback callback)
    {
        File file = new File(filePath);
        BufferedOutputStream fileWriter = null;
        InputStream is = null;
        byte[] buf = new byte[4096];
        // onStart is posted before the stream is opened, so a connection failure still produces
        // onStart followed by onFailure.
        try
        {
            // 回调通知开始
            UIUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });

            is = urlcon.getInputStream();
            // An existing file at the path is removed first, so each download starts from an empty
            // file rather than appending.
            if (file.exists())
            {
                FileUtil.deleteFile(file);
            }

            // The result is only logged; if the parent directory is missing, createNewFile throws
            // and the catch reports onFailure.
            boolean result = file.createNewFile();
            LogUtil.d(TAG, "新建文件 [" + file.getName() + (result ? "] 成功" : "失败"));

            fileWriter = new BufferedOutputStream(new FileOutputStream(file));

            int size;
            // Counts from zero for this download; if every read fills the 4096-byte buffer, a
            // 10000-byte file reports 4096, 8192, then 10000.
            mCurrentSize = 0;
            while ((size = is.read(buf)) != -1)
            {
                mCurrentSize += size;
                fileWriter.write(buf, 0, size);
                // 回调通知更新
                UIUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        // total is the server's Content-Length, which is -1 when unknown, so
                        // progress percentages must guard against it.
                        callback.onLoading(urlcon.getContentLength(), mCurrentSize);
                    }
                });
            }

            is.close();
            // 回调通知结果：成功
            UIUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
        catch (final Exception e)
        {
            // 回调通知结果：失败
            UIUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception in the steps above, including opening the stream or creating
                    // the file, ends up here with e.toString() as the message.
                    callback.onFailure(e, e.toString());
                }
            });
        }
        finally
        {
            IOUtil.close(is);
            if (fileWriter != null)
            {
                try
                {
                    // Closing the buffered writer flushes its last bytes, so a write error can
                    // surface here after onSuccess was already posted, and the callback then sees
                    // onFailure after onSuccess.
                    fileWriter.close();
                }
                catch (final IOException e)
                {
                    UIUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, e.toString());
                        }
                    });
                }
            }
        }
    }

    /**
     * 下载回调接口
     */
    public interface DownloadCallback
    {
        /**
         * 下载开始
         */
        void onStart();

        /**
         * 下载中
         * @param total       文件总长度
         * @param currentSize 当前下载的文件长度
         */
        void onLoading(int total, int currentSize);

        /**
         * 下载失败
         * @param e   exception
         * @param msg 提示文本
         */
        void onFailure(Exception e, String msg);

        /**
         * 下载成功
         */
        void onSuccess();
    }
}
