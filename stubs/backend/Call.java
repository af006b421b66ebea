// Part of the backend stand-in (BackendServer): one request as a handler sees it.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Call {

    public final String method;
    /** the path as requested, e.g. "ad/banner/3" */
    public final String path;
    /** the request's own parameters: the old host's JSON body, or what sig carried */
    public final Map<String, String> params;
    /** text parts of a multipart body */
    public final Map<String, String> form;
    /** the token sent ("token" on the old host, "accessToken" on the others), may be null */
    public final String token;
    /** the user of the token, or null ("error", "", unknown) */
    public final Store.User user;

    private final Map<String, String> pathParams;
    private final List<Multipart.Part> files;
    private final BackendServer.Received received;
    private final Store store;

    Call(Store store, BackendServer.Received received, Map<String, String> pathParams, List<Multipart.Part> files,
         String token) {
        this.store = store;
        this.received = received;
        this.method = received.method;
        this.path = received.path;
        this.params = received.params;
        this.form = received.form;
        this.pathParams = pathParams;
        this.files = files;
        this.token = token;
        this.user = store.userOf(token);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String missing) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? missing : value;
    }

    public int intParam(String name, int missing) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? missing : Integer.parseInt(value);
    }

    /** a "{name}" segment of the registered path */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The caller's user; code 2 (login expired) without one. */
    public Store.User requireUser() {
        if (user == null) {
            throw new Fail(Fail.EXPIRED, "登录过期，请重新登录");
        }
        return user;
    }

    /** Stores the uploaded files of a multipart body and returns their URLs, which the server then serves. */
    public List<String> storeFiles() {
        List<String> urls = new ArrayList<>();
        for (Multipart.Part part : files) {
            String url = store.putFile(part.filename, part.contentType, part.data);
            urls.add(url);
            received.files.add(url);
        }
        return urls;
    }
}
