/*
 * Converts strings to and from Base64 with Android's codec: encoding takes the string's UTF-8
 * bytes, and NO_WRAP keeps the output on one line.
 */
package tv.buka.theclass.utils.text;

import java.nio.charset.Charset;

public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String str) {
        return android.util.Base64.encodeToString(str.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }
}
