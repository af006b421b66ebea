/*
 * Generic response envelope with code, message, timestamp and a typed data payload.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class BaseBean<T> implements Serializable {

    public int code;
    public String message;
    public long timestamp;

    public T data;

    /**
     * True only when data is a List with no elements; null or non-list data counts as not empty.
     */
    public <A> boolean isEmpty() {
        if (data instanceof List) {
            List<A> datas = (List<A>) data;
            if (datas.size() == 0) {
                return true;
            }
        }
        return false;
    }
}
