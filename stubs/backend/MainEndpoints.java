// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// The main screen: the home feed (home/list), which mixes the courses (as videos), the family questions with their
// most praised answer and the articles, round by round, newest first; and the course organisations (organization/list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();

        server.api("home/list", call -> {
            call.requireUser();
            JsonObject qa = store.object("question");
            List<Map<String, Object>> videos = new ArrayList<>();
            for (JsonObject c : newestFirst(store.list("courses"))) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("classroomId", c.get("id").getAsString());
                video.put("classroomTitle", c.get("title").getAsString());
                video.put("classroomImgUrl", c.get("image").getAsString());
                video.put("organizationName", c.get("orgName").getAsString());
                videos.add(item("video", video));
            }
            List<Map<String, Object>> questions = new ArrayList<>();
            for (JsonObject q : newestFirst(list(qa, "questions"))) {
                if (q.has("is_delete") && q.get("is_delete").getAsInt() == 1) {
                    continue;
                }
                questions.add(item("question", question(store, qa, q)));
            }
            List<Map<String, Object>> articles = new ArrayList<>();
            for (JsonObject a : newestFirst(list(qa, "articles"))) {
                Map<String, Object> article = new LinkedHashMap<>();
                article.put("id", a.get("id").getAsInt());
                article.put("title", a.get("title").getAsString());
                article.put("imageUrl", a.get("imageUrl").getAsString());
                article.put("articleUrl", store.url + "artical/artical.html?id=" + a.get("id").getAsInt());
                article.put("createTime", a.get("createTime").getAsLong());
                articles.add(item("article", article));
            }
            List<Map<String, Object>> feed = new ArrayList<>();
            for (int i = 0; i < Math.max(videos.size(), Math.max(questions.size(), articles.size())); i++) {
                for (List<Map<String, Object>> kind : Arrays.asList(videos, questions, articles)) {
                    if (i < kind.size()) {
                        feed.add(kind.get(i));
                    }
                }
            }
            return Reply.page(feed, call.intParam("page", 1), call.intParam("pageSize", 10));
        });

        server.api("organization/list", call -> list(store.object("main"), "organizations"));
    }

    private static Map<String, Object> item(String type, Map<String, Object> content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put(type, content);
        return item;
    }

    private static List<JsonObject> list(JsonObject parent, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = parent.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return sorted;
    }

    /** the question with its most praised answer as elite_comment */
    private static Map<String, Object> question(Store store, JsonObject qa, JsonObject q) {
        int id = q.get("id").getAsInt();
        JsonObject best = null;
        for (JsonObject c : list(qa, "comments")) {
            if (c.get("question_id").getAsInt() == id
                    && (best == null || c.get("praise_num").getAsInt() > best.get("praise_num").getAsInt())) {
                best = c;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", id);
        bean.put("content", q.get("content").getAsString());
        if (best != null) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("content", best.get("content").getAsString());
            answer.put("praise_num", best.get("praise_num").getAsInt());
            answer.put("is_praise", 0);
            answer.put("is_anonymous", best.get("is_anonymous").getAsInt());
            answer.put("user", person(store, qa, best.get("user_id").getAsInt()));
            bean.put("elite_comment", answer);
        }
        return bean;
    }

    private static Map<String, Object> person(Store store, JsonObject qa, int userId) {
        Map<String, Object> p = new LinkedHashMap<>();
        Store.User u = store.userById(userId);
        if (u != null) {
            p.put("user_name", u.userName);
            p.put("user_avatar_url", u.userAvatarUrl);
            p.put("type", 0);
            p.put("level", u.level);
            p.put("is_stu", 1);
            return p;
        }
        for (JsonObject person : list(qa, "people")) {
            if (person.get("user_id").getAsInt() == userId) {
                for (Map.Entry<String, JsonElement> e : person.entrySet()) {
                    p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return p;
    }
}
