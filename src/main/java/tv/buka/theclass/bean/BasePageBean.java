/*
 * Paged response envelope with code, message, data and timestamp, plus paging details in
 * pageParam.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;
import java.util.List;

public class BasePageBean<T> implements Serializable {
    /**
     * Known values for code.
     */
    public static int OK = 1;
    public static int SERVER_ERROR = 15;
    public int code;
    public String message;
    public T data;
    public long timestamp;
    public PageParamBean pageParam;

    /**
     * Same rule as the plain envelope: only an empty List is empty, and null data is not.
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


    /**
     * Page number, total results, page size and index of the first result.
     */
    public static class PageParamBean {
        public int page;
        public int totalResults;
        public int pageSize;
        public int firstResult;

    }
}
