// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

final class MeEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
        // the user's messages ("news") and notices, newest first, each with its userId and read flag
        final List<JsonObject> news = store.list("meNews");
        final List<JsonObject> notices = store.list("meNotices");
        JsonObject me = store.object("me");
        for (JsonElement e : me.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
        }
        for (JsonElement e : me.getAsJsonArray("notices")) {
            notices.add(e.getAsJsonObject());
        }
        // the days each user signed in on, yyyy-MM-dd
        final Map<Integer, TreeSet<String>> signs = new HashMap<>();

        // ---- the level page (H5): the token's user with their level and score ----
        server.page("grade/mygrade.html", call -> {
            Store.User u = call.requireUser();
            return HabitEndpoints.head("我的等级").append("<p>")
                    .append(HabitEndpoints.esc(u.userName == null ? "" : u.userName)).append(" Lv.").append(u.level)
                    .append("</p><p>积分 ").append(u.score).append("</p></body></html>");
        });

        // ---- profile and child ----
        server.api("user/update/info", call -> {
            Store.User u = call.requireUser();
            if (call.param("parentName") != null) {
                u.userName = call.param("parentName");
            }
            if (call.param("parentType") != null) {
                u.userParentTypeId = Integer.parseInt(call.param("parentType"));
            }
            return Reply.ok("修改成功", store.userBean(u, call.token));
        });
        server.api("user/update/childInfo", call -> {
            Store.User u = call.requireUser();
            u.userChildName = call.param("childName", u.userChildName);
            u.userAge = call.intParam("childAge", u.userAge);
            u.learnRangeCode = call.param("learnType", u.learnRangeCode);
            u.schoolId = call.intParam("schoolId", u.schoolId);
            u.gradeId = call.param("gradeId", u.gradeId);
            return Reply.ok("修改成功", store.userBean(u, call.token));
        });
        server.old("user/update/info.do", call -> {
            Store.User u = call.requireUser();
            u.userName = call.param("parent_name", u.userName);
            u.userChildName = call.param("name", u.userChildName);
            u.userAge = call.intParam("age", u.userAge);
            u.userSex = call.intParam("sex", u.userSex);
            u.userAvatarUrl = call.param("avatar", u.userAvatarUrl);
            return store.userInfo(u);
        });
        server.old("user/password.do", call -> {
            Store.User u = call.requireUser();
            if (!u.password.equals(call.param("old_pwd"))) {
                throw new Fail(Fail.MESSAGE, "原密码错误");
            }
            u.password = call.param("new_pwd");
            return Reply.done();
        });

        // ---- messages and notices, newest first: a page read is a page seen ----
        // the messages screen reads like a chat: each page oldest first, older pages go on top
        server.api("user/news/query", call -> {
            Reply reply = page(call, news);
            Collections.reverse((List<?>) reply.data);
            return reply;
        });
        server.api("user/notice/query", call -> page(call, notices));
        server.api("user/news/unread/count", call -> {
            Store.User u = call.requireUser();
            int feedback = 0;
            for (JsonObject f : store.list("feedback")) {
                if (f.get("userId").getAsInt() == u.userId && f.has("newReply") && f.get("newReply").getAsInt() == 1) {
                    feedback++;
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("newsUnReadCount", unread(news, u));
            count.put("noticeUnReadCount", unread(notices, u));
            count.put("newReplyFeedbackCount", feedback);
            return count;
        });
        server.api("user/news/delete", call -> remove(call, news, call.intParam("newsId", 0)));
        server.api("user/notice/delete", call -> remove(call, notices, call.intParam("noticeId", 0)));
        server.api("user/news/clear", call -> remove(call, news, 0));
        server.api("user/notice/clear", call -> remove(call, notices, 0));
        server.old("message/select.do", call -> {
            Store.User u = call.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (JsonObject n : news) {
                    if (n.get("userId").getAsInt() == u.userId) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("message_id", n.get("id").getAsInt());
                        m.put("message_title", n.get("title").getAsString());
                        m.put("message_content", n.get("content").getAsString());
                        m.put("message_create_time", n.get("time").getAsLong());
                        list.add(m);
                    }
                }
            }
            return list;
        });

        // ---- the older screens ----
        server.old("teacher/specialty.do", call -> {
            call.requireUser();
            return me.getAsJsonArray("specialty");
        });
        server.old("sign/add.do", call -> {
            Store.User u = call.requireUser();
            synchronized (signs) {
                TreeSet<String> days = signs.get(u.userId);
                if (days == null) {
                    days = new TreeSet<>();
                    signs.put(u.userId, days);
                }
                days.add(day(0));
            }
            return Reply.done();
        });
        server.old("sign/select.do", call -> {
            Store.User u = call.requireUser();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("today", day(0));
            synchronized (signs) {
                TreeSet<String> days = signs.get(u.userId);
                // the last run of days in a row, if it reaches yesterday or today
                int last = days != null && days.contains(day(0)) ? 0 : 1;
                if (days == null || !days.contains(day(-last))) {
                    info.put("begin_date", "");
                    info.put("begin_interrupt_date", "");
                } else {
                    int first = last;
                    while (days.contains(day(-first - 1))) {
                        first++;
                    }
                    info.put("begin_date", day(-first));
                    info.put("begin_interrupt_date", day(-last + 1));
                }
            }
            return info;
        });
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static Reply page(Call call, List<JsonObject> all) {
        Store.User u = call.requireUser();
        List<JsonObject> mine = new ArrayList<>();
        synchronized (all) {
            for (JsonObject item : all) {
                if (item.get("userId").getAsInt() == u.userId) {
                    mine.add(item);
                }
            }
        }
        Reply reply = Reply.page(mine, call.intParam("page", 1), call.intParam("pageSize", 10));
        for (Object item : (List<?>) reply.data) {
            ((JsonObject) item).addProperty("read", true);
        }
        return reply;
    }

    private static int unread(List<JsonObject> all, Store.User u) {
        int n = 0;
        synchronized (all) {
            for (JsonObject item : all) {
                if (item.get("userId").getAsInt() == u.userId && !item.get("read").getAsBoolean()) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Removes the user's item with that id, or all the user's items for id 0. */
    private static Object remove(Call call, List<JsonObject> all, int id) {
        Store.User u = call.requireUser();
        synchronized (all) {
            for (Iterator<JsonObject> it = all.iterator(); it.hasNext(); ) {
                JsonObject item = it.next();
                if (item.get("userId").getAsInt() == u.userId && (id == 0 || item.get("id").getAsInt() == id)) {
                    it.remove();
                }
            }
        }
        return null;
    }
}
