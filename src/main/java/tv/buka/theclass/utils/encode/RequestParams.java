/*
 * A String-to-String request parameter map whose put overloads store null as an empty string and
 * numbers as their decimal text.
 */
package tv.buka.theclass.utils.encode;

import java.util.HashMap;

public class RequestParams extends HashMap<String, String> {
    public static final String CITYCODE = "cityCode";
    public static final String HOTELCODE = "hotelCode";
    public static final String PAGE = "page";
    public static final String PAGESIZE = "pageSize";
    public static final String ROOMID = "roomId";
    public static final String ORDERID = "orderId";
    public static final String PAYWAY = "payWay";
    public static final String CHARGEID = "chargeId";
    public static final String MOBILEPHONE = "mobilePhone";
    public static final String ACCESS_TOKNE = "access_token";

    /**
     * Null becomes "", so every stored value is a non-null String; put("page", null) stores "".
     */
    @Override
    public String put(String key, String value) {
        if (value == null) {
            value = "";
        }
        return super.put(key, value);
    }

    public String put(String key, int value) {
        return super.put(key, String.valueOf(value));
    }

    /**
     * String.valueOf gives text such as 1.5 or 2.0, so an integral double still carries a .0
     * suffix.
     */
    public String put(String key, double value) {
        return super.put(key, String.valueOf(value));
    }
}
