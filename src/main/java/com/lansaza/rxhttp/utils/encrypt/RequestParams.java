/*
 * A String map whose put stores an empty string in place of a null value, so no parameter holds
 * null.
 */
package com.lansaza.rxhttp.utils.encrypt;

import java.util.HashMap;

public class RequestParams extends HashMap<String, String> {

    @Override
    public String put(String key, String value) {
        if (value == null) {
            value = "";
        }
        return super.put(key, value);
    }
}
