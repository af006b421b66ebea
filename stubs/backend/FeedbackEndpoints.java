// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// Feedback threads (seed key "feedback"): each user's threads, newest reply first; a thread keeps its chats, so a reply
// shows in it; a staff reply not yet read is newReply 1 until the thread is opened; a closed thread takes no reply.
// Also the two older suggestion forms (feedback/add, user/feedback.do), kept in the list "suggestions".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedbackEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        final Store store = server.store();

        server.api("feedback/v2/query", call -> {
            Store.User user = call.requireUser();
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject thread : threadsOf(store, user)) {
                items.add(item(thread));
            }
            return Reply.page(items, call.intParam("page", 1), PAGE_SIZE);
        });

        server.api("feedback/v2/delete", call -> {
            JsonObject thread = thread(store, call);
            store.list("feedback").remove(thread);
            return null;
        });

        server.api("feedback/v2/add", call -> {
            Store.User user = call.requireUser();
            String content = decode(call.param("content", ""));
            JsonArray images = new JsonParser().parse(call.param("images", "[]")).getAsJsonArray();
            if (content.trim().isEmpty() && images.size() == 0) {
                throw new Fail(Fail.MESSAGE, "请输入反馈内容");
            }
            JsonObject thread = new JsonObject();
            thread.addProperty("id", store.nextId());
            thread.addProperty("userId", user.userId);
            thread.addProperty("content", content);
            thread.add("images", images);
            thread.addProperty("os", call.param("os"));
            thread.addProperty("createTime", now());
            thread.addProperty("lastReplyTime", now());
            thread.addProperty("newReply", 0);
            thread.addProperty("isClose", 0);
            thread.add("chats", new JsonArray());
            store.list("feedback").add(0, thread);
            return item(thread);
        });

        server.api("feedback/v2/detail", call -> {
            JsonObject thread = thread(store, call);
            thread.addProperty("newReply", 0);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("isClose", thread.get("isClose").getAsInt());
            detail.put("createTime", thread.get("createTime").getAsString());
            detail.put("content", thread.get("content").getAsString());
            detail.put("images", thread.get("images"));
            detail.put("chats", thread.get("chats"));
            return detail;
        });

        server.api("feedback/v2/chat/add", call -> {
            Store.User user = call.requireUser();
            JsonObject thread = thread(store, call);
            if (thread.get("isClose").getAsInt() == 1) {
                throw new Fail(Fail.MESSAGE, "该反馈已关闭");
            }
            int type = call.intParam("type", 1);
            String content = decode(call.param("content", ""));
            String image = call.param("image", "");
            if (type == 1 ? content.trim().isEmpty() : image.isEmpty()) {
                throw new Fail(Fail.MESSAGE, "内容不能为空");
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("userType", 1);
            chat.addProperty("type", type);
            chat.addProperty("content", type == 1 ? content : "");
            chat.addProperty("image", type == 2 ? image : "");
            chat.addProperty("name", user.userName);
            thread.getAsJsonArray("chats").add(chat);
            thread.addProperty("lastReplyTime", now());
            List<JsonObject> all = store.list("feedback");
            all.remove(thread);
            all.add(0, thread);
            return null;
        });

        // ---- the older suggestion forms ----
        server.api("feedback/add", call -> {
            if (call.param("content", "").isEmpty()) {
                throw new Fail(Fail.MESSAGE, "请输入内容");
            }
            suggestion(store, call, "contact", "content");
            return Reply.ok("提交成功", null);
        });

        server.old("user/feedback.do", call -> {
            if (call.param("content", "").isEmpty()) {
                throw new Fail(Fail.MESSAGE, "请输入内容");
            }
            suggestion(store, call, "contact", "content", "version_code", "hardware", "os", "type");
            return Reply.done();
        });
    }

    /** The user's threads, in the stored order (newest reply first). */
    private static List<JsonObject> threadsOf(Store store, Store.User user) {
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject thread : store.list("feedback")) {
            if (thread.get("userId").getAsInt() == user.userId) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** The caller's thread named by the "id" parameter, else Fail. */
    private static JsonObject thread(Store store, Call call) {
        Store.User user = call.requireUser();
        int id = call.intParam("id", 0);
        for (JsonObject thread : threadsOf(store, user)) {
            if (thread.get("id").getAsInt() == id) {
                return thread;
            }
        }
        throw new Fail(Fail.MESSAGE, "反馈不存在");
    }

    /** A list row (bean.FeedBackItem). */
    private static Map<String, Object> item(JsonObject thread) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", thread.get("id").getAsInt());
        item.put("content", thread.get("content").getAsString());
        item.put("lastReplyTime", thread.get("lastReplyTime").getAsString());
        item.put("newReply", thread.get("newReply").getAsInt());
        return item;
    }

    /** Keeps a suggestion (the caller's user when logged in) with the named parameters. */
    private static void suggestion(Store store, Call call, String... names) {
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("id", store.nextId());
        suggestion.addProperty("userId", call.user == null ? 0 : call.user.userId);
        for (String name : names) {
            suggestion.addProperty(name, call.param(name));
        }
        suggestion.addProperty("createTime", now());
        store.list("suggestions").add(suggestion);
    }

    /** The app URL-encodes what the user typed (a fixed text goes as it is). */
    private static String decode(String value) throws Exception {
        return URLDecoder.decode(value, "UTF-8");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
