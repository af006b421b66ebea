/*
 * Carries the fields common to every response body: a status code, a message, a timestamp and
 * optional paging data.
 */
package com.lansaza.rxhttp.base;

import java.io.Serializable;

public class RxBaseData implements Serializable {
    /**
     * OK and SERVER_ERROR are the two named values for code; they are static but not final, so any
     * code can reassign them.
     */
    public static int OK=1;
    public static int SERVER_ERROR=15;
    public int code;
    public String message;
    public long timestamp;

    public RxBaseData.PageParamBean pageParam;


    public static class PageParamBean{
        public int firstResult;
        public int page;
        public int pageSize;
        public int totalResults;
    }

}
