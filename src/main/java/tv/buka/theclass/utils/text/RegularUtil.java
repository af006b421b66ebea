package tv.buka.theclass.utils.text;

import java.util.regex.Pattern;

public class RegularUtil {

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    // 2-10 Chinese characters (with the "·" of minority and foreign names), or 2-20 latin letters
    // and spaces.
    private static final Pattern NAME = Pattern.compile(
            "^([\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,8}[\\u4e00-\\u9fa5]|[a-zA-Z][a-zA-Z ]{0,18}[a-zA-Z])$");

    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    public static boolean isName(String str) {
        return str != null && NAME.matcher(str).matches();
    }
}
