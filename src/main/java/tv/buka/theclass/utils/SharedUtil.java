/*
 * Static front for the "config" preferences file: every call builds a SharePreferenceHelper on the
 * application context and forwards to the method of the same name, so callers need no Context.
 */
package tv.buka.theclass.utils;

/**
 * The app's own settings file.
 */
public class SharedUtil {

    private static final String FILE_NAME = "config";

    private static SharePreferenceHelper getHelper() {
        // A new helper per call stays cheap because the framework caches preferences by name, so a
        // value put by one call is read back by the next.
        return new SharePreferenceHelper(UIUtil.getContext(), FILE_NAME);
    }

    public static void putString(String key, String value) {
        getHelper().putString(key, value);
    }

    /**
     * Pass true where the write must finish before this returns.
     */
    public static void putString(String key, String value, boolean commitNow) {
        getHelper().putString(key, value, commitNow);
    }

    public static String getString(String key, String defValue) {
        return getHelper().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getHelper().putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return getHelper().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getHelper().putLong(key, value);
    }

    public static long getLong(String key, long defValue) {
        return getHelper().getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getHelper().putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getHelper().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        getHelper().remove(key);
    }
}
