/*
 * File helpers for the app. They report whether external storage is mounted, give the app's
 * folders on it, delete and size folders recursively, clear and size the cache folders, and ask
 * for storage permissions. Folder paths come back as "" when storage is not mounted, so callers
 * must check for that before building file names. Cache size and clearing cover the internal cache
 * and, when storage is mounted, the external cache.
 */
package tv.buka.theclass.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.text.DecimalFormat;

import tv.buka.theclass.utils.constant.ConstantUtil;

public class FileUtil {

    public static boolean canStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's folder on external storage, ending in a separator; "" when there is no storage.
     */
    private static String getRootDir() {
        if (!canStore()) {
            return "";
        }
        // The path is the external storage root, then ConstantUtil.ROOT_NAME, then a separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + ConstantUtil.ROOT_NAME + File.separator;
    }

    public static String getAdPicDir() {
        String root = getRootDir();
        // An empty root passes through as "", so no relative path is built from it.
        return root.length() == 0 ? "" : root + "ad" + File.separator;
    }

    public static String getDownloadApkDir() {
        String root = getRootDir();
        return root.length() == 0 ? "" : root + "apk" + File.separator;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty folder.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Size of the internal and external cache folders, e.g. "1.25MB".
     */
    public static String getTotalCacheSize() {
        Context context = UIUtil.getContext();
        long size = getFolderSize(context.getCacheDir());
        if (canStore()) {
            // getExternalCacheDir may return null; getFolderSize returns 0 for null.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache() {
        Context context = UIUtil.getContext();
        clearFolder(context.getCacheDir());
        if (canStore()) {
            clearFolder(context.getExternalCacheDir());
        }
    }

    public static void requestStorePermission(Activity activity) {
        // Asks for both permissions together if either is missing; the answer arrives in the
        // activity's onRequestPermissionsResult with request code PromiseUtil.STORE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PromiseUtil.STORE);
        }
    }

    private static void clearFolder(File dir) {
        // Deletes the folder's contents but keeps the folder itself.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, in which case the folder is skipped.
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Units step by 1024 with two decimals: 2048 bytes give "2.00KB" and 1310720 bytes give
        // "1.25MB", while anything under 1024 bytes is "0K".
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return df.format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return df.format(mb) + "MB";
        }
        return df.format(gb) + "GB";
    }
}
