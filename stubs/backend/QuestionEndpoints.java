// Part of the backend stand-in (BackendServer): family questions and answers (old host, question/*.do), articles (new
// host, article/*, and the collected ones: user/userCollect/list) and the H5 article page (artical/artical.html), from
// the seed's "question" object.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class QuestionEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        final Store store = server.store();
        final Qa qa = new Qa(store);

        // ---- questions: lists page by id, newest first; "0" is the first page ----
        server.old("question/questionList.do", call -> {
            Store.User user = call.requireUser();
            int cursor = call.intParam("questionId", 0);
            List<Object> elite = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject q : qa.newestFirst(qa.list("questions"))) {
                if (q.get("is_delete").getAsInt() == 1) {
                    continue;
                }
                if (q.get("elite").getAsInt() == 1) {
                    if (cursor == 0) {
                        elite.add(qa.question(q, user));
                    }
                } else {
                    others.add(q);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("questions", qa.page(others, cursor, user));
            reply.put("eliteQuestions", elite);
            return reply;
        });
        server.old("question/questionComments.do", call -> {
            Store.User user = call.requireUser();
            JsonObject q = qa.liveQuestion(call.param("questionId"));
            int cursor = call.intParam("id", 0);
            if (cursor == 0) {
                q.addProperty("read_num", q.get("read_num").getAsInt() + 1);
            }
            List<Object> comments = new ArrayList<>();
            for (JsonObject c : qa.newestFirst(qa.commentsOf(q.get("id").getAsInt()))) {
                if ((cursor == 0 || c.get("id").getAsInt() < cursor) && comments.size() < PAGE_SIZE) {
                    comments.add(qa.answer(c, user));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("question", qa.question(q, user));
            reply.put("comments", comments);
            return reply;
        });
        server.old("question/follow.do", call -> {
            Store.User user = call.requireUser();
            qa.follows(user).add(qa.liveQuestion(call.param("questionId")).get("id").getAsInt());
            return Reply.done();
        });
        server.old("question/cancelFollow.do", call -> {
            Store.User user = call.requireUser();
            qa.follows(user).remove(call.intParam("questionId", 0));
            return Reply.done();
        });
        server.old("question/praise.do", call -> {
            Store.User user = call.requireUser();
            JsonObject c = qa.comment(call.intParam("commentId", 0));
            if (qa.praises(user).add(c.get("id").getAsInt())) {
                c.addProperty("praise_num", c.get("praise_num").getAsInt() + 1);
            }
            return Reply.done();
        });
        server.old("question/unpraise.do", call -> {
            Store.User user = call.requireUser();
            JsonObject c = qa.comment(call.intParam("commentId", 0));
            if (qa.praises(user).remove(c.get("id").getAsInt())) {
                c.addProperty("praise_num", c.get("praise_num").getAsInt() - 1);
            }
            return Reply.done();
        });
        server.old("question/delete.do", call -> {
            Store.User user = call.requireUser();
            JsonObject q = qa.liveQuestion(call.param("questionId"));
            if (q.get("user_id").getAsInt() != user.userId) {
                throw new Fail(Fail.MESSAGE, "只能删除自己的问题");
            }
            q.addProperty("is_delete", 1);
            return Reply.done();
        });
        server.old("question/deleteQuestionComment.do", call -> {
            Store.User user = call.requireUser();
            JsonObject c = qa.comment(call.intParam("id", 0));
            if (c.get("user_id").getAsInt() != user.userId
                    || c.get("question_id").getAsInt() != call.intParam("questionId", 0)) {
                throw new Fail(Fail.MESSAGE, "只能删除自己的回答");
            }
            qa.seed.getAsJsonArray("comments").remove(c);
            return Reply.done();
        });
        server.old("question/addquestion.do", call -> {
            Store.User user = call.requireUser();
            JsonObject q = new JsonObject();
            q.addProperty("id", store.nextId());
            q.addProperty("user_id", user.userId);
            q.addProperty("content", qa.content(call));
            q.addProperty("add_time", "" + System.currentTimeMillis());
            q.addProperty("is_anonymous", call.intParam("isAnonymous", 0));
            q.addProperty("elite", 0);
            q.addProperty("read_num", 0);
            q.addProperty("is_delete", 0);
            JsonArray pics = new JsonArray();
            String picUrl = call.param("picUrl");
            if (picUrl != null && !picUrl.isEmpty()) {
                pics = new JsonParser().parse(picUrl).getAsJsonArray();
            }
            q.add("pic_url", pics);
            qa.seed.getAsJsonArray("questions").add(q);
            return qa.question(q, user);
        });
        server.old("question/addquestionComment.do", call -> {
            Store.User user = call.requireUser();
            JsonObject q = qa.liveQuestion(call.param("questionId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("question_id", q.get("id").getAsInt());
            c.addProperty("user_id", user.userId);
            c.addProperty("content", qa.content(call));
            c.addProperty("add_time", "" + System.currentTimeMillis());
            c.addProperty("is_anonymous", call.intParam("isAnonymous", 0));
            c.addProperty("praise_num", 0);
            qa.seed.getAsJsonArray("comments").add(c);
            return qa.answer(c, user);
        });

        // ---- mine ----
        server.old("question/myQuestions.do", call -> {
            Store.User user = call.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : qa.newestFirst(qa.list("questions"))) {
                if (q.get("user_id").getAsInt() == user.userId && q.get("is_delete").getAsInt() == 0) {
                    mine.add(q);
                }
            }
            return qa.page(mine, call.intParam("id", 0), user);
        });
        server.old("question/myComments.do", call -> {
            // one question per answer of mine, with that answer as its comment; paged by the answer's id
            Store.User user = call.requireUser();
            int cursor = call.intParam("id", 0);
            List<Object> reply = new ArrayList<>();
            for (JsonObject c : qa.newestFirst(qa.list("comments"))) {
                if (c.get("user_id").getAsInt() != user.userId || (cursor != 0 && c.get("id").getAsInt() >= cursor)
                        || reply.size() == PAGE_SIZE) {
                    continue;
                }
                Map<String, Object> q = qa.question(qa.questionById(c.get("question_id").getAsInt()), user);
                q.put("comment", qa.answer(c, user));
                reply.add(q);
            }
            return reply;
        });
        server.old("question/followQuestions.do", call -> {
            Store.User user = call.requireUser();
            List<JsonObject> followed = new ArrayList<>();
            for (JsonObject q : qa.newestFirst(qa.list("questions"))) {
                if (qa.follows(user).contains(q.get("id").getAsInt()) && q.get("is_delete").getAsInt() == 0) {
                    followed.add(q);
                }
            }
            return qa.page(followed, call.intParam("qId", 0), user);
        });

        // ---- articles ----
        server.api("article/list", call -> {
            Store.User user = call.user;
            List<Object> all = new ArrayList<>();
            for (JsonObject a : qa.newestFirst(qa.list("articles"))) {
                all.add(qa.article(a, user));
            }
            return Reply.page(all, call.intParam("page", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        server.api("article/detail/{id}", call -> {
            JsonObject a = qa.article(call.pathParam("id"));
            a.addProperty("viewCount", a.get("viewCount").getAsInt() + 1);
            return qa.article(a, call.user);
        });
        server.api("article/collect", call -> {
            Store.User user = call.requireUser();
            JsonObject a = qa.article(call.param("articleId"));
            Set<Integer> mine = qa.collects(user);
            int id = a.get("id").getAsInt();
            if ("2".equals(call.param("type"))) {
                if (mine.remove(id)) {
                    a.addProperty("collectCount", a.get("collectCount").getAsInt() - 1);
                }
            } else if (mine.add(id)) {
                a.addProperty("collectCount", a.get("collectCount").getAsInt() + 1);
            }
            return qa.article(a, user);
        });
        server.api("user/userCollect/list", call -> {
            // the user's collected articles, the last collected first
            Store.User user = call.requireUser();
            List<Object> mine = new ArrayList<>();
            for (int id : qa.collects(user)) {
                mine.add(0, qa.article(qa.article("" + id), user));
            }
            return Reply.page(mine, call.intParam("page", 1), call.intParam("pageSize", PAGE_SIZE));
        });
        server.api("article/comment/add", call -> {
            Store.User user = call.requireUser();
            JsonObject a = qa.article(call.param("articleId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.addProperty("articleId", a.get("id").getAsInt());
            c.addProperty("userId", user.userId);
            c.addProperty("content", qa.content(call));
            String replyId = call.param("replyId");
            if (replyId != null && !replyId.isEmpty()) {
                c.addProperty("replyId", Integer.parseInt(replyId));
            }
            qa.seed.getAsJsonArray("articleComments").add(c);
            a.addProperty("commentCount", a.get("commentCount").getAsInt() + 1);
            return qa.article(a, user);
        });

        // ---- the H5 article page: the article, its comments, and the calls to the app's "native" bridge ----
        server.page("artical/artical.html", call -> {
            JsonObject a = qa.article(call.param("id"));
            StringBuilder html = new StringBuilder();
            html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(a, "title"))
                    .append("</title><script>function commentSuccess(){location.reload();}</script></head><body>")
                    .append("<h1>").append(esc(a, "title")).append("</h1>")
                    .append("<img src=\"").append(esc(a, "imageUrl")).append("\" width=\"100%\" onclick=\"native.showImg('")
                    .append(esc(a, "imageUrl")).append("')\">")
                    .append("<p>").append(esc(a, "content")).append("</p>")
                    .append("<p><a href=\"").append(store.url).append("artical/artical.html?id=")
                    .append(a.get("id").getAsInt()).append("&newpage=1\">在新页面打开</a></p><h3>留言</h3><ul>");
            for (JsonObject c : qa.list("articleComments")) {
                if (c.get("articleId").getAsInt() != a.get("id").getAsInt()) {
                    continue;
                }
                String name = qa.person(c.get("userId").getAsInt()).get("user_name").toString();
                JsonObject bridge = new JsonObject();
                bridge.addProperty("replyId", "" + c.get("id").getAsInt());
                bridge.addProperty("userName", name);
                html.append("<li>").append(escape(name)).append("：").append(esc(c, "content"))
                        .append(" <a href=\"javascript:void(0)\" onclick='native.leaveComment(")
                        .append(escape(BackendServer.GSON.toJson(bridge.toString()))).append(")'>回复</a></li>");
            }
            return html.append("</ul></body></html>").toString();
        });
    }

    private static String esc(JsonObject o, String name) {
        return escape(o.get(name).getAsString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;")
                .replace("\"", "&quot;");
    }

    /** The seed's question data as it changes, and each user's follows, praises and collections. */
    static final class Qa {
        final Store store;
        /** the seed's "question" object, changed in place: people, questions, comments, articles, articleComments */
        final JsonObject seed;
        final Map<Integer, Set<Integer>> follows = new HashMap<>();
        final Map<Integer, Set<Integer>> praises = new HashMap<>();
        final Map<Integer, Set<Integer>> collects = new HashMap<>();

        Qa(Store store) {
            this.store = store;
            seed = store.object("question");
            seed.add("articleComments", new JsonArray());
            for (JsonObject q : list("questions")) {
                q.addProperty("is_delete", 0);
            }
        }

        List<JsonObject> list(String name) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(name)) {
                list.add(e.getAsJsonObject());
            }
            return list;
        }

        Set<Integer> follows(Store.User user) {
            return of(follows, user);
        }

        Set<Integer> praises(Store.User user) {
            return of(praises, user);
        }

        Set<Integer> collects(Store.User user) {
            return of(collects, user);
        }

        private static Set<Integer> of(Map<Integer, Set<Integer>> sets, Store.User user) {
            Set<Integer> set = sets.get(user.userId);
            if (set == null) {
                set = new LinkedHashSet<>();
                sets.put(user.userId, set);
            }
            return set;
        }

        List<JsonObject> newestFirst(List<JsonObject> list) {
            List<JsonObject> sorted = new ArrayList<>(list);
            Collections.sort(sorted, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return sorted;
        }

        /** The questions after the cursor (an id; 0 = from the start), one page of them. */
        List<Object> page(List<JsonObject> newestFirst, int cursor, Store.User user) {
            List<Object> page = new ArrayList<>();
            for (JsonObject q : newestFirst) {
                if ((cursor == 0 || q.get("id").getAsInt() < cursor) && page.size() < PAGE_SIZE) {
                    page.add(question(q, user));
                }
            }
            return page;
        }

        String content(Call call) {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail(Fail.MESSAGE, "内容不能为空");
            }
            return content;
        }

        JsonObject questionById(int id) {
            for (JsonObject q : list("questions")) {
                if (q.get("id").getAsInt() == id) {
                    return q;
                }
            }
            throw new Fail(Fail.MESSAGE, "问题不存在");
        }

        JsonObject liveQuestion(String id) {
            JsonObject q = questionById(id == null || id.isEmpty() ? 0 : Integer.parseInt(id));
            if (q.get("is_delete").getAsInt() == 1) {
                throw new Fail(Fail.MESSAGE, "该问题已删除");
            }
            return q;
        }

        JsonObject comment(int id) {
            for (JsonObject c : list("comments")) {
                if (c.get("id").getAsInt() == id) {
                    return c;
                }
            }
            throw new Fail(Fail.MESSAGE, "回答不存在");
        }

        List<JsonObject> commentsOf(int questionId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : list("comments")) {
                if (c.get("question_id").getAsInt() == questionId) {
                    list.add(c);
                }
            }
            return list;
        }

        JsonObject article(String id) {
            for (JsonObject a : list("articles")) {
                if (a.get("id").getAsString().equals(id)) {
                    return a;
                }
            }
            throw new Fail(Fail.MESSAGE, "文章不存在");
        }

        /** user{...} as the question beans read it: an app user or one of the seed's people (teachers). */
        Map<String, Object> person(int userId) {
            Map<String, Object> p = new LinkedHashMap<>();
            Store.User u = store.userById(userId);
            if (u != null) {
                p.put("user_id", u.userId);
                p.put("user_name", u.userName);
                p.put("user_avatar_url", u.userAvatarUrl);
                p.put("type", 1);
                p.put("is_stu", 0);
                p.put("level", u.level);
                return p;
            }
            for (JsonObject person : list("people")) {
                if (person.get("user_id").getAsInt() == userId) {
                    for (Map.Entry<String, JsonElement> e : person.entrySet()) {
                        p.put(e.getKey(), e.getValue().getAsString());
                    }
                    return p;
                }
            }
            p.put("user_id", userId);
            p.put("user_name", "用户" + userId);
            return p;
        }

        Map<String, Object> question(JsonObject q, Store.User viewer) {
            int id = q.get("id").getAsInt();
            int followers = 0;
            for (Set<Integer> set : follows.values()) {
                followers += set.contains(id) ? 1 : 0;
            }
            List<JsonObject> answers = commentsOf(id);
            JsonObject best = null;
            for (JsonObject c : answers) {
                if (best == null || c.get("praise_num").getAsInt() > best.get("praise_num").getAsInt()) {
                    best = c;
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", id);
            bean.put("content", q.get("content").getAsString());
            bean.put("add_time", q.get("add_time").getAsString());
            bean.put("comment_num", answers.size());
            bean.put("read_num", q.get("read_num").getAsInt());
            bean.put("follow_num", followers);
            bean.put("user_id", q.get("user_id").getAsInt());
            bean.put("is_delete", q.get("is_delete").getAsInt());
            bean.put("is_anonymous", q.get("is_anonymous").getAsInt());
            bean.put("is_followed", follows(viewer).contains(id) ? 1 : 0);
            bean.put("pic_url", q.get("pic_url"));
            bean.put("elite_comment", best == null ? null : answer(best, viewer));
            if (q.get("is_anonymous").getAsInt() == 0) {
                bean.put("user", person(q.get("user_id").getAsInt()));
            }
            return bean;
        }

        Map<String, Object> answer(JsonObject c, Store.User viewer) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", c.get("id").getAsInt());
            bean.put("user_id", c.get("user_id").getAsInt());
            bean.put("question_id", c.get("question_id").getAsInt());
            bean.put("is_anonymous", c.get("is_anonymous").getAsInt());
            bean.put("is_praise", praises(viewer).contains(c.get("id").getAsInt()) ? 1 : 0);
            bean.put("praise_num", c.get("praise_num").getAsInt());
            bean.put("add_time", c.get("add_time").getAsString());
            bean.put("content", c.get("content").getAsString());
            if (c.get("is_anonymous").getAsInt() == 0) {
                bean.put("user", person(c.get("user_id").getAsInt()));
            }
            return bean;
        }

        /** The article as the list and the detail send it; flag 1 = collected by the viewer. */
        Map<String, Object> article(JsonObject a, Store.User viewer) {
            Map<String, Object> bean = new LinkedHashMap<>();
            int id = a.get("id").getAsInt();
            bean.put("id", id);
            bean.put("title", a.get("title").getAsString());
            bean.put("imageUrl", a.get("imageUrl").getAsString());
            bean.put("articleUrl", store.url + "artical/artical.html?id=" + id);
            bean.put("flag", viewer != null && collects(viewer).contains(id) ? 1 : 0);
            bean.put("viewCount", a.get("viewCount").getAsInt());
            bean.put("collectCount", a.get("collectCount").getAsInt());
            bean.put("commentCount", a.get("commentCount").getAsInt());
            bean.put("createTime", a.get("createTime").getAsLong());
            return bean;
        }
    }
}
