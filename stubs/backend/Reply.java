// Part of the backend stand-in (BackendServer): a reply of the new and Retrofit hosts. A handler may also return the data
// alone (code 1, "成功"); data is sent as an array: null as [], a list as it is, anything else as [it]. On the old host the
// handler's result is the whole body.
package backend;


import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {

    public final int code;
    public final String message;
    public final Object data;
    /** {page, pageSize, totalResults, firstResult} on paged lists, else null */
    public final Map<String, Integer> pageParam;

    private Reply(int code, String message, Object data, Map<String, Integer> pageParam) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.pageParam = pageParam;
    }

    public static Reply ok(Object data) {
        return ok("成功", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(1, message, data, null);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null, null);
    }

    public static Reply fail(int code, String message, Object data) {
        return new Reply(code, message, data, null);
    }

    /** One page (from 1) of the whole list, with its pageParam. */
    public static Reply page(List<?> all, int page, int pageSize) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        Map<String, Integer> param = new LinkedHashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        param.put("totalResults", all.size());
        param.put("firstResult", from);
        return new Reply(1, "成功", new ArrayList<>(all.subList(from, to)), param);
    }

    /** The old host's answer for calls whose reply is only checked for being a non-error body. */
    public static Object done() {
        return Collections.singletonMap("errorcode", 0);
    }
}
