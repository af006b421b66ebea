// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// Picture books (new host, classroom/drawbookread/*, the seed's "books") and online classes (Retrofit, online/course/*,
// one for each of the seed's classrooms): each user's collections, comments (with replies) and
// votes on comments live in the store's lists; the official account number comes from the seed's "bookWechat".
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
        final Items books = new Items(store, "books", "没有这个绘本");
        final Items courses = new Items(store, "courses", "没有这个课程");
        // the online classes are the classrooms that the video lists show (course2), each with its organisation
        for (JsonElement e : store.object("course2").getAsJsonArray("classrooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject course = new JsonObject();
            course.addProperty("id", room.get("classroomId").getAsInt());
            course.add("title", room.get("title"));
            course.add("image", room.get("img"));
            course.add("introduce", room.has("introduce") ? room.get("introduce") : room.get("content"));
            course.add("video", room.get("video"));
            course.addProperty("playCount", room.has("playCount") ? room.get("playCount").getAsInt() : 0);
            course.addProperty("collectCount", room.has("collectCount") ? room.get("collectCount").getAsInt() : 0);
            course.add("orgName", room.get("organizationName"));
            course.add("orgLogo", DiscoverEndpoints.organization(store, room.get("organizationId").getAsInt())
                    .get("organizationLogoUrl"));
            store.list("courses").add(course);
        }

        // ---- picture books ----
        server.api("classroom/drawbookread/query", call -> {
            List<Object> all = new ArrayList<>();
            for (JsonObject book : store.list("books")) {
                Map<String, Object> bean = books.item(book);
                bean.put("createTime", book.get("createTime").getAsString());
                all.add(bean);
            }
            return Reply.page(all, call.intParam("page", 1), call.intParam("pageSize", 10));
        });
        server.api("classroom/drawbookread/detail", call -> {
            JsonObject book = books.find(call.intParam("id", 0));
            book.addProperty("playCount", book.get("playCount").getAsInt() + 1);
            return books.detail(book, call.user);
        });
        server.api("classroom/drawbookread/recommend", call -> books.recommend(call.intParam("id", 0)));
        server.api("classroom/drawbookread/comment", call -> books.comments(call));
        server.api("classroom/drawbookread/comment/insert", call ->
                books.insert(call, URLDecoder.decode(call.param("content", ""), "UTF-8"), call.intParam("replyId", 0)));
        server.api("classroom/drawbookread/comment/delete", call -> books.delete(call));
        server.api("classroom/drawbookread/comment/vote", call -> books.vote(call));
        server.api("classroom/drawbookread/collect/save", call -> books.collect(call));
        server.api("classroom/drawbookread/collect/cancel", call -> books.cancel(call));
        server.api("classroom/drawbookread/user/collect", call -> books.collected(call));
        server.api("banji/wechat/public/number", call -> store.object("bookWechat"));

        // ---- online classes (Retrofit) ----
        server.rf("online/course/detail", call -> {
            for (JsonObject course : store.list("courses")) {
                if (course.get("id").getAsInt() == call.intParam("id", 0)) {
                    Map<String, Object> bean = courses.detail(course, call.user);
                    bean.put("orgName", course.get("orgName").getAsString());
                    bean.put("orgLogo", course.get("orgLogo").getAsString());
                    return bean;
                }
            }
            throw new Fail(15, "没有这个课程");
        });
        server.rf("online/course/recommend", call -> courses.recommend(call.intParam("id", 0)));
        server.rf("online/course/comment", call -> courses.comments(call));
        server.rf("online/course/comment/insert", call ->
                courses.insert(call, call.param("content", ""), call.intParam("replyId", 0)));
        server.rf("online/course/comment/delete", call -> courses.delete(call));
        server.rf("online/course/comment/vote", call -> courses.vote(call));
        server.rf("online/course/collect/insert", call -> courses.collect(call));
        server.rf("online/course/collect/cancel", call -> courses.cancel(call));
        server.rf("online/course/user/collect", call -> courses.collected(call));
    }

    /** Books or courses: the seed's items, and the store's lists of their collections, comments and votes. */
    static final class Items {
        final Store store;
        final String name;
        final String missing;

        Items(Store store, String name, String missing) {
            this.store = store;
            this.name = name;
            this.missing = missing;
        }

        JsonObject find(int id) {
            for (JsonObject item : store.list(name)) {
                if (item.get("id").getAsInt() == id) {
                    return item;
                }
            }
            throw new Fail(Fail.SERVER_ERROR, missing);
        }

        Map<String, Object> item(JsonObject item) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.get("id").getAsInt());
            bean.put("title", item.get("title").getAsString());
            bean.put("image", item.get("image").getAsString());
            bean.put("playCount", item.get("playCount").getAsInt());
            bean.put("collectCount", item.get("collectCount").getAsInt());
            return bean;
        }

        Map<String, Object> detail(JsonObject item, Store.User viewer) {
            Map<String, Object> bean = item(item);
            bean.put("introduce", item.get("introduce").getAsString());
            bean.put("video", item.has("video") ? item.get("video").getAsString() : null);
            bean.put("collectFlag", viewer != null && collectOf(viewer, item.get("id").getAsInt()) != null);
            return bean;
        }

        List<Object> recommend(int id) {
            find(id);
            List<Object> others = new ArrayList<>();
            for (JsonObject item : store.list(name)) {
                if (item.get("id").getAsInt() != id) {
                    others.add(item(item));
                }
            }
            return others;
        }

        // ---- collections ----

        JsonObject collectOf(Store.User user, int id) {
            for (JsonObject c : store.list(name + "Collects")) {
                if (c.get("userId").getAsInt() == user.userId && c.get("itemId").getAsInt() == id) {
                    return c;
                }
            }
            return null;
        }

        Object collect(Call call) {
            Store.User user = call.requireUser();
            JsonObject item = find(call.intParam("id", 0));
            int id = item.get("id").getAsInt();
            if (collectOf(user, id) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("id", store.nextId());
                c.addProperty("userId", user.userId);
                c.addProperty("itemId", id);
                store.list(name + "Collects").add(0, c);
                item.addProperty("collectCount", item.get("collectCount").getAsInt() + 1);
            }
            Map<String, Object> bean = item(item);
            bean.put("collectFlag", true);
            return bean;
        }

        Object cancel(Call call) {
            Store.User user = call.requireUser();
            JsonObject item = find(call.intParam("id", 0));
            JsonObject c = collectOf(user, item.get("id").getAsInt());
            if (c != null) {
                store.list(name + "Collects").remove(c);
                item.addProperty("collectCount", item.get("collectCount").getAsInt() - 1);
            }
            return null;
        }

        Reply collected(Call call) {
            Store.User user = call.requireUser();
            List<Object> mine = new ArrayList<>();
            for (JsonObject c : store.list(name + "Collects")) {
                if (c.get("userId").getAsInt() == user.userId) {
                    mine.add(item(find(c.get("itemId").getAsInt())));
                }
            }
            return Reply.page(mine, call.intParam("page", 1), call.intParam("pageSize", 10));
        }

        // ---- comments and votes ----

        JsonObject comment(int id) {
            for (JsonObject c : store.list(name + "Comments")) {
                if (c.get("id").getAsInt() == id && !c.get("deleted").getAsBoolean()) {
                    return c;
                }
            }
            throw new Fail(Fail.SERVER_ERROR, "评论不存在");
        }

        Reply comments(Call call) {
            int id = find(call.intParam("id", 0)).get("id").getAsInt();
            List<Object> all = new ArrayList<>();
            for (JsonObject c : store.list(name + "Comments")) {
                if (c.get("itemId").getAsInt() == id && !c.get("deleted").getAsBoolean()) {
                    all.add(bean(c, call.user));
                }
            }
            return Reply.page(all, call.intParam("page", 1), call.intParam("pageSize", 10));
        }

        Object insert(Call call, String content, int replyId) {
            Store.User user = call.requireUser();
            JsonObject item = find(call.intParam("id", 0));
            if (replyId != 0) {
                comment(replyId);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("itemId", item.get("id").getAsInt());
            c.addProperty("userId", user.userId);
            c.addProperty("content", content);
            c.addProperty("createTime", System.currentTimeMillis());
            c.addProperty("replyId", replyId);
            c.addProperty("deleted", false);
            store.list(name + "Comments").add(0, c);
            return bean(c, user);
        }

        Object delete(Call call) {
            Store.User user = call.requireUser();
            JsonObject c = comment(call.intParam("id", 0));
            if (c.get("userId").getAsInt() != user.userId) {
                throw new Fail(Fail.MESSAGE, "只能删除自己的评论");
            }
            c.addProperty("deleted", true);
            return null;
        }

        /** status 0 likes the comment, 1 withdraws the like. */
        Object vote(Call call) {
            Store.User user = call.requireUser();
            JsonObject c = comment(call.intParam("id", 0));
            JsonObject mine = voteOf(user, c.get("id").getAsInt());
            if (call.intParam("status", 0) == 0) {
                if (mine == null) {
                    JsonObject v = new JsonObject();
                    v.addProperty("userId", user.userId);
                    v.addProperty("commentId", c.get("id").getAsInt());
                    store.list(name + "Votes").add(v);
                }
            } else if (mine != null) {
                store.list(name + "Votes").remove(mine);
            }
            return null;
        }

        JsonObject voteOf(Store.User user, int commentId) {
            for (JsonObject v : store.list(name + "Votes")) {
                if (v.get("userId").getAsInt() == user.userId && v.get("commentId").getAsInt() == commentId) {
                    return v;
                }
            }
            return null;
        }

        Map<String, Object> bean(JsonObject c, Store.User viewer) {
            Map<String, Object> bean = new LinkedHashMap<>();
            int id = c.get("id").getAsInt();
            Store.User author = user(c.get("userId").getAsInt());
            int votes = 0;
            for (JsonObject v : store.list(name + "Votes")) {
                if (v.get("commentId").getAsInt() == id) {
                    votes++;
                }
            }
            bean.put("id", id);
            bean.put("userId", author.userId);
            bean.put("userName", author.userName);
            bean.put("headImage", author.userAvatarUrl);
            bean.put("content", c.get("content").getAsString());
            bean.put("createTime", c.get("createTime").getAsLong());
            bean.put("voteUpCount", votes);
            bean.put("voteUpFlag", viewer != null && voteOf(viewer, id) != null);
            int replyId = c.get("replyId").getAsInt();
            if (replyId != 0) {
                for (JsonObject r : store.list(name + "Comments")) {
                    if (r.get("id").getAsInt() == replyId) {
                        bean.put("replyUserName", user(r.get("userId").getAsInt()).userName);
                        bean.put("replyContnet", r.get("content").getAsString());
                        bean.put("replyDeleteFlag", r.get("deleted").getAsBoolean());
                    }
                }
            }
            return bean;
        }

        Store.User user(int userId) {
            Store.User u = store.userById(userId);
            if (u == null) {
                throw new Fail(Fail.SERVER_ERROR, "用户不存在");
            }
            return u;
        }
    }
}
