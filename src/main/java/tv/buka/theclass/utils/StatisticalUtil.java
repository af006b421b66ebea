/*
 * Formats counts for display, returning values below 10000 unchanged and larger ones in units of 万
 * with at most one decimal.
 */
package tv.buka.theclass.utils;

import java.text.DecimalFormat;

public class StatisticalUtil {

    public static String Collection(int collection) {
        return statistical(collection);
    }

    public static String viewsPer(int views) {
        return statistical(views);
    }

    private static String statistical(int num) {
        String result_num;
        if (num < 10000) {
            result_num = String.valueOf(num);
        } else {
            // 12345 gives "1.2万"; 10000 formats as "1.0", and the trailing ".0" is cut to give
            // "1万".
            double numbers = num / 10000.0;
            DecimalFormat df = new DecimalFormat("#.0");
            if (df.format(numbers).endsWith("0")) {
                // drop the trailing ".0"
                result_num = df.format(numbers).substring(0, df.format(numbers).length() - 2) + "万";
            } else {
                result_num = df.format(numbers) + "万";
            }
        }
        return result_num;
    }
}
