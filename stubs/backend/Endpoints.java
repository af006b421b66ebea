// Part of the backend stand-in (BackendServer): the endpoints it serves, by path relative to its host. Each one is a line
// or a few: server.old(path, handler) for the old ".do" host, server.api(path, handler) for the new host (and the
// version host), server.rf(path, handler) for the Retrofit API. A handler returns the data (see Reply) or throws Fail.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Endpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
        AccountEndpoints.register(server);
        FeedbackEndpoints.register(server);
        HabitEndpoints.register(server);
        BookEndpoints.register(server);
        CourseEndpoints.register(server);
        QuestionEndpoints.register(server);
        CircleEndpoints.register(server);
        MeEndpoints.register(server);
        DiscoverEndpoints.register(server);
        ClassEndpoints.register(server);
        LiveEndpoints.register(server);
        UpdateEndpoints.register(server);
        MainEndpoints.register(server);

        // ---- what the start calls ----
        server.api("system/serverTime", call -> null); // the envelope's timestamp is the server time
        server.api("user/user/info", call -> store.userBean(call.requireUser(), call.token));
        server.api("baseInfo/list", call -> store.object("baseInfo"));
        server.api("baseInfo/grade/list", call -> store.object("grades"));
        server.api("ad/advertisement", call -> store.list("ads"));
        server.api("ad/banner/{type}", call -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject banner : store.list("banners")) {
                if (banner.get("ad_type").getAsString().equals(call.pathParam("type"))) {
                    banners.add(banner);
                }
            }
            return banners;
        });

        // ---- login ----
        server.api("user/login", call -> {
            Store.User user = store.checkPassword(call.param("username"), call.param("password"));
            return store.userBean(user, store.issueToken(user));
        });
        server.old("user/login.do", call -> {
            Store.User user = store.checkPassword(call.param("phone_num"), call.param("pwd"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token", store.issueToken(user));
            reply.put("user", store.userInfo(user));
            return reply;
        });

        // ---- upload: the files' URLs, served by the server from then on ----
        server.api("fileUpload/multiUploadImg", call -> {
            Store.User user = call.requireUser();
            List<String> urls = call.storeFiles();
            if ("1".equals(call.form.get("type")) && !urls.isEmpty()) { // type 1: the user's head image
                user.userAvatarUrl = urls.get(0);
            }
            return urls;
        });
    }
}
