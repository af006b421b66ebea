package tv.buka.theclass.utils.text;

import android.widget.TextView;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the view holds nothing but blanks.
     */
    public static boolean isEmpty(TextView textView) {
        return isEmpty(getTvString(textView));
    }

    /**
     * The view's text without leading and trailing blanks.
     */
    public static String getTvString(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Compares the string with the other value's text form, so "1" equals 1.
     */
    public static boolean isEquals(String str, Object obj) {
        if (str == null || obj == null) {
            return str == null && obj == null;
        }
        return str.equals(obj.toString());
    }
}
