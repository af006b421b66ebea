// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// Habits: the seed's "habits" are the habits to join; a user's joined habits ("userHabits": clock days, settings,
// target), their records ("habitRecords", with comments) and reports live in the store's lists. The H5 pages the
// habit screens open are plain HTML showing that data, with links that call the app's `native` bridge.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class HabitEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();

        // ---- habits to join and my habits ----
        server.api("habit/list", call -> {
            Store.User user = call.requireUser();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject habit : store.list("habits")) {
                JsonObject bean = habit.deepCopy();
                int joined = 0;
                for (JsonObject uh : store.list("userHabits")) {
                    if (uh.get("habitId").getAsInt() == habit.get("habitId").getAsInt()) {
                        joined++;
                    }
                }
                JsonObject mine = mine(store, user, habit.get("habitId").getAsInt());
                bean.addProperty("alreadyAddCount", habit.get("alreadyAddCount").getAsInt() + joined);
                bean.addProperty("isAdd", mine != null);
                bean.addProperty("id", mine == null ? 0 : mine.get("id").getAsInt());
                all.add(bean);
            }
            return Reply.page(all, call.intParam("page", 1), call.intParam("pageSize", 20));
        });
        server.api("userHabit/list", call -> {
            Store.User user = call.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject uh : store.list("userHabits")) {
                if (uh.get("userId").getAsInt() == user.userId) {
                    mine.add(uh);
                }
            }
            mine.sort((a, b) -> a.get("orderNum").getAsInt() - b.get("orderNum").getAsInt());
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject uh : mine) {
                beans.add(bean(store, uh));
            }
            return beans;
        });
        server.api("userHabit/detail", call -> bean(store, owned(store, call, call.param("userHabitId"))));
        server.api("userHabit/enroll", call -> {
            Store.User user = call.requireUser();
            JsonObject habit = habit(store, call.intParam("habitId", 0));
            if (mine(store, user, habit.get("habitId").getAsInt()) != null) {
                throw new Fail(Fail.MESSAGE, "已添加过该习惯");
            }
            JsonObject uh = new JsonObject();
            uh.addProperty("id", store.nextId());
            uh.addProperty("habitId", habit.get("habitId").getAsInt());
            uh.addProperty("userId", user.userId);
            uh.addProperty("orderNum", -uh.get("id").getAsInt()); // a new habit comes first
            uh.addProperty("isSecret", 0);
            uh.addProperty("isRemind", 0);
            uh.add("remindFrequency", new JsonArray());
            uh.add("clockDays", new JsonArray());
            uh.addProperty("habitTargetId", 0);
            uh.addProperty("habitTargetType", 1);
            uh.addProperty("dayNum", 0);
            uh.addProperty("targetFrom", today());
            store.list("userHabits").add(uh);
            return Reply.ok("添加成功", bean(store, uh));
        });
        server.api("userHabit/delete", call -> {
            store.list("userHabits").remove(owned(store, call, call.param("id")));
            return Reply.ok("删除成功", null);
        });
        server.api("userHabit/updateOrderNum", call -> {
            String[] ids = call.param("userHabitIds", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                if (!ids[i].isEmpty()) {
                    owned(store, call, ids[i]).addProperty("orderNum", i);
                }
            }
            return null;
        });
        server.api("userHabit/setting", call -> {
            JsonObject uh = owned(store, call, call.param("userHabitId"));
            uh.addProperty("isSecret", call.intParam("isSecret", 0));
            uh.addProperty("isRemind", call.intParam("isRemind", 0));
            if (call.intParam("isRemind", 0) == 1) {
                uh.addProperty("remindTime", call.param("remindTime"));
                JsonArray days = new JsonArray();
                for (String day : call.param("remindFrequency", "").split(",")) {
                    if (!day.isEmpty()) {
                        days.add(Integer.parseInt(day));
                    }
                }
                uh.add("remindFrequency", days);
            }
            return Reply.ok("保存成功", bean(store, uh));
        });
        server.api("userHabit/updateIsSecret", call -> {
            JsonObject uh = owned(store, call, call.param("id"));
            uh.addProperty("isSecret", call.intParam("isSecret", 0));
            return Reply.ok("保存成功", bean(store, uh));
        });
        // clocks in for today, or takes back today's clock-in
        server.api("habitClock/save", call -> {
            JsonObject uh = mine(store, call.requireUser(), call.intParam("habitId", 0));
            if (uh == null) {
                throw new Fail(Fail.MESSAGE, "还没有添加该习惯");
            }
            JsonArray days = uh.getAsJsonArray("clockDays");
            String today = today();
            if (!days.remove(new com.google.gson.JsonPrimitive(today))) {
                days.add(today);
            }
            return Reply.ok(days.contains(new com.google.gson.JsonPrimitive(today)) ? "打卡成功" : "已取消打卡",
                    bean(store, uh));
        });

        // ---- records and comments ----
        server.api("habit/record/save", call -> {
            Store.User user = call.requireUser();
            habit(store, call.intParam("habitId", 0));
            if (call.param("content", "").isEmpty() && call.param("imageUrl", "").isEmpty()) {
                throw new Fail(Fail.MESSAGE, "请输入内容");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", store.nextId());
            record.addProperty("habitId", call.intParam("habitId", 0));
            record.addProperty("userId", user.userId);
            record.addProperty("userName", user.userName);
            record.addProperty("content", call.param("content", ""));
            record.addProperty("imageUrl", call.param("imageUrl", ""));
            record.addProperty("isOpen", call.intParam("isOpen", 1));
            record.addProperty("clockTime", call.param("clockTime", today()));
            record.add("comments", new JsonArray());
            store.list("habitRecords").add(0, record);
            return Reply.ok("发布成功", null);
        });
        server.api("habit/record/delete", call -> {
            JsonObject record = record(store, call.param("recordId"));
            if (record.get("userId").getAsInt() != call.requireUser().userId) {
                throw new Fail(Fail.MESSAGE, "只能删除自己的记录");
            }
            store.list("habitRecords").remove(record);
            return Reply.ok("删除成功", null);
        });
        server.api("habit/record/report", call -> {
            Store.User user = call.requireUser();
            record(store, call.param("recordId"));
            JsonObject report = new JsonObject();
            report.addProperty("recordId", call.param("recordId"));
            report.addProperty("contentId", call.param("contentId"));
            report.addProperty("userId", user.userId);
            store.list("habitReports").add(report);
            return Reply.ok("举报成功", null);
        });
        server.api("habit/record/comment/publish", call -> {
            Store.User user = call.requireUser();
            JsonObject record = record(store, call.param("recordId"));
            if (call.param("content", "").isEmpty()) {
                throw new Fail(Fail.MESSAGE, "请输入内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", store.nextId());
            comment.addProperty("recordId", record.get("id").getAsInt());
            comment.addProperty("userId", user.userId);
            comment.addProperty("userName", user.userName);
            comment.addProperty("content", call.param("content"));
            for (JsonElement e : record.getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("replyId"))) {
                    comment.addProperty("replyId", e.getAsJsonObject().get("id").getAsInt());
                    comment.addProperty("replyUserName", e.getAsJsonObject().get("userName").getAsString());
                }
            }
            record.getAsJsonArray("comments").add(comment);
            return Reply.ok("评论成功", comment);
        });

        // ---- targets ----
        server.api("habit/target/list", call -> store.list("habitTargetBonus"));
        server.api("habitTarget/info/{habitId}", call -> {
            JsonObject uh = mine(store, call.requireUser(), Integer.parseInt(call.pathParam("habitId")));
            if (uh == null) {
                throw new Fail(Fail.MESSAGE, "还没有添加该习惯");
            }
            JsonObject bean = bean(store, uh);
            JsonObject target = new JsonObject();
            for (String name : new String[]{"id", "habitId", "userId", "habitTargetId", "habitTargetType", "dayNum",
                    "persistDays", "isRemind", "remindFrequency"}) {
                target.add(name, bean.get(name));
            }
            int persist = bean.get("persistDays").getAsInt();
            int dayNum = bean.get("dayNum").getAsInt();
            target.addProperty("status", dayNum > 0 && persist >= dayNum ? 2 : 1);
            return target;
        });
        server.api("habitTarget/save", call -> {
            JsonObject uh = mine(store, call.requireUser(), call.intParam("habitId", 0));
            if (uh == null) {
                throw new Fail(Fail.MESSAGE, "还没有添加该习惯");
            }
            if (uh.get("habitTargetId").getAsInt() == 0 || call.param("habitTargetId") == null) {
                uh.addProperty("habitTargetId", store.nextId());
            }
            uh.addProperty("habitTargetType", call.intParam("targetType", 1));
            uh.addProperty("dayNum", call.intParam("dayNum", 0));
            uh.addProperty("targetFrom", today()); // a new plan counts its days again
            return Reply.ok("设置成功", null);
        });

        // ---- the H5 pages ----
        server.page("habits/habitdetail.html", call -> {
            JsonObject uh = owned(store, call, call.param("id"));
            JsonObject bean = bean(store, uh);
            int habitId = bean.get("habitId").getAsInt();
            boolean clocked = bean.get("isClock").getAsInt() == 1;
            StringBuilder html = head(bean.get("name").getAsString());
            html.append("<p id='days'>已坚持 ").append(bean.get("totalClockDays").getAsInt()).append(" 天</p>");
            html.append("<p id='target'>").append(targetText(bean)).append("</p>");
            html.append(clocked ? link("habitUncheck", habitId, "取消打卡") : link("habitCheck", habitId, "打卡"));
            html.append(link("takeRecord", json("clockTime", today(), "msg", ""), "记录"));
            html.append(link("toLeaderboard", uh.get("id").getAsInt(), "排行榜"));
            html.append(link("toHabitIntroduce", habitId, "习惯介绍"));
            html.append(link("toHistory", uh.get("id").getAsInt(), "历史记录"));
            html.append(link("toClockRecord", habitId, "打卡记录"));
            html.append(bean.get("habitTargetId").getAsInt() == 0 ? link("setHabitTarget", habitId, "设置目标")
                    : link("amendHabitTarget", habitId, "修改目标"));
            records(store, html, call.user, habitId, null);
            return html.append(SCRIPT).append("</body></html>");
        });
        server.page("habits/history.html", call -> {
            int habitId = Integer.parseInt(call.param("habitId", "0"));
            StringBuilder html = head("历史记录");
            records(store, html, call.user, habitId, call.user == null ? -1 : call.user.userId);
            return html.append(SCRIPT).append("</body></html>");
        });
        server.page("habits/details.html", call -> {
            StringBuilder html = head("记录详情");
            JsonObject record = record(store, call.param("recordId"));
            recordHtml(html, call.user, record);
            return html.append(SCRIPT).append("</body></html>");
        });
        server.page("habits/habitintroduce.html", call -> {
            JsonObject habit = habit(store, Integer.parseInt(call.param("habitId", "0")));
            StringBuilder html = head(habit.get("name").getAsString());
            html.append("<img src='").append(habit.get("listImgUrl").getAsString()).append("'>");
            JsonObject uh = call.user == null ? null : mine(store, call.user, habit.get("habitId").getAsInt());
            if (uh == null) {
                html.append(link("joinHabit", json(), "加入习惯"));
            } else {
                html.append(link("toHabitDetail", json("userHabitId", uh.get("id").getAsString(),
                        "habitId", habit.get("habitId").getAsString()), "查看我的习惯"));
            }
            return html.append("</body></html>");
        });
        server.page("habits/list.html", call -> {
            int habitId = Integer.parseInt(call.param("habitId", "0"));
            StringBuilder html = head("排行榜");
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject uh : store.list("userHabits")) {
                if (uh.get("habitId").getAsInt() == habitId) {
                    joined.add(bean(store, uh));
                }
            }
            joined.sort((a, b) -> b.get("totalClockDays").getAsInt() - a.get("totalClockDays").getAsInt());
            html.append("<ol>");
            for (JsonObject bean : joined) {
                Store.User u = store.userById(bean.get("userId").getAsInt());
                html.append("<li>").append(esc(u == null ? "" : u.userName)).append(" ")
                        .append(bean.get("totalClockDays").getAsInt()).append(" 天</li>");
            }
            return html.append("</ol></body></html>");
        });
        server.page("habits/clockrecord.html", call -> {
            JsonObject uh = call.user == null ? null
                    : mine(store, call.user, Integer.parseInt(call.param("habitId", "0")));
            if (uh == null) {
                throw new Fail(Fail.MESSAGE, "还没有添加该习惯");
            }
            StringBuilder html = head("打卡记录");
            html.append("<ul>");
            for (JsonElement day : uh.getAsJsonArray("clockDays")) {
                html.append("<li>").append(day.getAsString()).append(" 已打卡</li>");
            }
            return html.append("</ul></body></html>");
        });
    }

    private static final String SCRIPT = "<script>"
            + "function removeRecord(id){var e=document.getElementById('record'+id);if(e)e.parentNode.removeChild(e);}"
            + "function commentSuccess(c){location.reload();}"
            + "function reloadPage(){location.reload();}"
            + "</script>";

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject habit(Store store, int habitId) {
        for (JsonObject habit : store.list("habits")) {
            if (habit.get("habitId").getAsInt() == habitId) {
                return habit;
            }
        }
        throw new Fail(Fail.MESSAGE, "没有这个习惯");
    }

    /** The user's joined habit of that habit, or null. */
    private static JsonObject mine(Store store, Store.User user, int habitId) {
        for (JsonObject uh : store.list("userHabits")) {
            if (uh.get("userId").getAsInt() == user.userId && uh.get("habitId").getAsInt() == habitId) {
                return uh;
            }
        }
        return null;
    }

    /** The caller's joined habit by its id (userHabitId). */
    private static JsonObject owned(Store store, Call call, String id) {
        Store.User user = call.requireUser();
        for (JsonObject uh : store.list("userHabits")) {
            if (uh.get("id").getAsString().equals(id) && uh.get("userId").getAsInt() == user.userId) {
                return uh;
            }
        }
        throw new Fail(Fail.MESSAGE, "没有这个习惯");
    }

    private static JsonObject record(Store store, String recordId) {
        for (JsonObject record : store.list("habitRecords")) {
            if (record.get("id").getAsString().equals(recordId)) {
                return record;
            }
        }
        throw new Fail(Fail.MESSAGE, "记录已删除");
    }

    /** A joined habit as the app reads it (bean.HabitBean). */
    private static JsonObject bean(Store store, JsonObject uh) {
        JsonObject habit = habit(store, uh.get("habitId").getAsInt());
        JsonObject bean = new JsonObject();
        for (String name : new String[]{"habitId", "name", "listImgUrl", "alreadyAddCount"}) {
            bean.add(name, habit.get(name));
        }
        for (String name : new String[]{"id", "userId", "isSecret", "isRemind", "remindTime", "remindFrequency",
                "habitTargetId", "habitTargetType", "dayNum"}) {
            bean.add(name, uh.get(name));
        }
        bean.addProperty("isAdd", true);
        JsonArray days = uh.getAsJsonArray("clockDays");
        bean.addProperty("totalClockDays", days.size());
        bean.addProperty("isClock", days.contains(new com.google.gson.JsonPrimitive(today())) ? 1 : 0);
        // days clocked since the plan was set: all of them (type 2), or the run that reaches today or yesterday
        String from = uh.get("targetFrom").getAsString();
        List<String> since = new ArrayList<>();
        for (JsonElement day : days) {
            if (day.getAsString().compareTo(from) >= 0) {
                since.add(day.getAsString());
            }
        }
        int persist = since.size();
        if (uh.get("habitTargetType").getAsInt() == 1) {
            persist = 0;
            long day = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (!since.contains(format.format(new Date(day)))) {
                day -= 24L * 3600 * 1000;
            }
            while (since.contains(format.format(new Date(day)))) {
                persist++;
                day -= 24L * 3600 * 1000;
            }
        }
        bean.addProperty("persistDays", persist);
        return bean;
    }

    private static String targetText(JsonObject bean) {
        if (bean.get("habitTargetId").getAsInt() == 0) {
            return "还没有目标";
        }
        return (bean.get("habitTargetType").getAsInt() == 1 ? "连续" : "累计") + bean.get("dayNum").getAsInt()
                + "天，已坚持" + bean.get("persistDays").getAsInt() + "天";
    }

    /** The habit's records the viewer may see (open ones and their own), or only that user's. */
    private static void records(Store store, StringBuilder html, Store.User viewer, int habitId, Integer onlyUser) {
        html.append("<div id='records'>");
        for (JsonObject record : store.list("habitRecords")) {
            boolean own = viewer != null && record.get("userId").getAsInt() == viewer.userId;
            if (record.get("habitId").getAsInt() != habitId || (!own && record.get("isOpen").getAsInt() != 1)
                    || (onlyUser != null && record.get("userId").getAsInt() != onlyUser)) {
                continue;
            }
            recordHtml(html, viewer, record);
        }
        html.append("</div>");
    }

    private static void recordHtml(StringBuilder html, Store.User viewer, JsonObject record) {
        int id = record.get("id").getAsInt();
        boolean own = viewer != null && record.get("userId").getAsInt() == viewer.userId;
        html.append("<div id='record").append(id).append("'><p>").append(esc(record.get("userName").getAsString()))
                .append(" ").append(record.get("clockTime").getAsString()).append("</p><p>")
                .append(esc(record.get("content").getAsString())).append("</p>");
        if (!record.get("imageUrl").getAsString().isEmpty()) {
            html.append("<img src='").append(esc(record.get("imageUrl").getAsString())).append("' onclick='native.showImg(")
                    .append(esc(BackendServer.GSON.toJson(record.get("imageUrl").getAsString()))).append(")'>");
        }
        html.append(link("toDetail", id, "详情"));
        html.append(own ? link("deleteRecord", id, "删除") : link("reportRecord", id, "举报"));
        html.append(link("leaveComment", json("recordId", id + "", "userName", record.get("userName").getAsString(),
                "replyId", ""), "评论"));
        html.append("<ul>");
        for (JsonElement e : record.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            html.append("<li>").append(esc(c.get("userName").getAsString()));
            if (c.has("replyUserName")) {
                html.append(" 回复 ").append(esc(c.get("replyUserName").getAsString()));
            }
            html.append("：").append(esc(c.get("content").getAsString()))
                    .append(link("leaveComment", json("recordId", id + "", "userName", c.get("userName").getAsString(),
                            "replyId", c.get("id").getAsString()), "回复"))
                    .append("</li>");
        }
        html.append("</ul></div>");
    }

    static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(title)).append("</h1>");
    }

    /** A link that calls native.method(argument); a String argument is passed as JSON text. */
    private static String link(String method, Object argument, String text) {
        String arg = argument instanceof String ? BackendServer.GSON.toJson(argument) : String.valueOf(argument);
        if (argument instanceof Integer) {
            arg = BackendServer.GSON.toJson(String.valueOf(argument));
        }
        return "<a href='javascript:void(0)' onclick='native." + method + "(" + esc(arg) + ")'>" + esc(text) + "</a> ";
    }

    private static String json(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object.toString();
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;")
                .replace("\"", "&quot;");
    }
}
