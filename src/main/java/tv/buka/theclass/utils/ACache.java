/*
 * Stores strings as UTF-8 files under an ACache folder in the app's internal cache directory, and
 * reads them back. One instance is shared, and put and getAsString are synchronized on it, so a
 * read through this class never overlaps a write through it.
 */
package tv.buka.theclass.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * A small disk cache of strings, one file per key under the app's cache dir.
 */
public class ACache {

    private static ACache sInstance;

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context ctx) {
        if (sInstance == null) {
            // The instance is bound to the cache directory of the first context passed in; later
            // contexts are ignored.
            sInstance = new ACache(new File(ctx.getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    public synchronized void put(String key, String value) {
        File file = newFile(key);
        Writer out = null;
        try {
            // FileOutputStream without append replaces any earlier value for the key. Write
            // failures are printed and not reported to the caller.
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * @return the stored string, or null when there is none
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        Reader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(file), "UTF-8");
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int len;
            // Reads 4096 chars at a time until the end of the stream.
            while ((len = in.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode as decimal text; for example, key "a" becomes file
        // "97".
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
