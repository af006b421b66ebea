/*
 * Wraps one SharedPreferences file opened in private mode with typed get and put pairs; each put
 * opens its own editor and saves with apply, which updates memory at once and writes the file in
 * the background.
 */
package tv.buka.theclass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file.
 */
public class SharePreferenceHelper {

    private final SharedPreferences mSp;

    public SharePreferenceHelper(Context context, String fileName) {
        // The framework returns the same object for a file name, so helpers on one file see each
        // other's writes.
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * commitNow writes the file before returning (for onDestroy and the like).
     */
    public void putString(String key, String value, boolean commitNow) {
        SharedPreferences.Editor editor = mSp.edit().putString(key, value);
        if (commitNow) {
            // commit blocks until the file is written and returns a success flag, which is dropped
            // here.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key, String defValue) {
        // A missing key yields defValue.
        return mSp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
