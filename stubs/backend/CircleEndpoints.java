// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// The class circle: posts (class, homework, school, interest group), comments, likes, interest groups, school headlines.
// State is seeded from seed.json's "circle" and kept per server: likes and groups per user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CircleEndpoints {

    static final int PAGE = 10;

    /** each server's circle, for the organisations' interest groups (DiscoverEndpoints) */
    static final Map<Store, Circle> CIRCLES = new java.util.WeakHashMap<>();

    static void register(BackendServer server) {
        final Store store = server.store();
        final Circle circle = new Circle(store);
        CIRCLES.put(store, circle);

        server.old("posts/select.do", call -> circle.select(call.requireUser(), call));
        server.old("posts/info.do", call -> {
            Store.User user = call.requireUser();
            JsonObject post = circle.view(circle.post(call.intParam("posts_id", 0)), user);
            post.add("posts_comment", circle.comments(circle.post(call.intParam("posts_id", 0)), 0));
            return post;
        });
        server.old("posts/like.do", call -> circle.like(call.requireUser(), call.intParam("posts_id", 0), true));
        server.old("posts/unlike.do", call -> circle.like(call.requireUser(), call.intParam("posts_id", 0), false));
        server.old("posts/delete.do", call -> circle.delete(call.requireUser(), call.intParam("posts_id", 0)));
        server.old("posts/add.do", call -> circle.add(call.requireUser(), call));
        server.old("posts/select/comment.do", call -> {
            call.requireUser();
            return circle.comments(circle.post(call.intParam("posts_id", 0)), call.intParam("posts_comment_id", 0));
        });
        server.old("posts/add/comment.do", call -> circle.addComment(call.requireUser(), call));
        server.old("posts/delete/comment.do", call -> circle.deleteComment(call.requireUser(),
                call.intParam("posts_id", 0), call.intParam("posts_comment_id", 0)));
        server.old("posts/score/comment.do", call -> circle.score(call.requireUser(),
                call.intParam("posts_id", 0), call.intParam("posts_comment_id", 0), call.param("score", "")));
        server.old("posts/work/report.do", call -> circle.workReport(call.requireUser()));
        server.old("classroom/add/comment.do", call -> circle.roomComment(call.requireUser(), call));
        server.old("class/select/school/headline.do", call -> {
            call.requireUser();
            JsonElement list = store.object("circle").getAsJsonObject("headlines").get(call.param("school_id", "0"));
            return list == null ? new JsonArray() : list;
        });
        server.old("user/select/interest/group.do", call -> circle.myGroups(call.requireUser()));
        server.old("user/add/interest/group.do", call -> circle.join(call.requireUser(),
                call.intParam("interest_group_id", 0), true));
        server.old("user/delete/interest/group.do", call -> circle.join(call.requireUser(),
                call.intParam("interest_group_id", 0), false));
    }

    static final class Circle {

        final Store store;
        /** newest first */
        final List<JsonObject> posts = new ArrayList<>();
        /** per post, oldest first */
        final Map<Integer, List<JsonObject>> comments = new HashMap<>();
        /** per post, the users who like it */
        final Map<Integer, Set<Integer>> likes = new HashMap<>();
        /** per user, the interest groups joined */
        final Map<Integer, Set<Integer>> members = new HashMap<>();
        final List<JsonObject> groups = new ArrayList<>();
        /** classroom comments, oldest first; kept in the store's "classroomComments" so classroom/info.do can list them */
        final List<JsonObject> roomComments;

        Circle(Store store) {
            this.store = store;
            roomComments = store.list("classroomComments");
            JsonObject seed = store.object("circle");
            for (JsonElement e : seed.getAsJsonArray("posts")) {
                posts.add(0, e.getAsJsonObject());
            }
            for (JsonElement e : seed.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                commentsOf(c.get("posts_comment_posts_id").getAsInt()).add(c);
            }
            for (JsonElement e : seed.getAsJsonArray("groups")) {
                groups.add(e.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("members").entrySet()) {
                for (JsonElement id : e.getValue().getAsJsonArray()) {
                    groupsOf(Integer.parseInt(e.getKey())).add(id.getAsInt());
                }
            }
        }

        synchronized List<JsonObject> commentsOf(int postsId) {
            List<JsonObject> list = comments.get(postsId);
            if (list == null) {
                list = new ArrayList<>();
                comments.put(postsId, list);
            }
            return list;
        }

        synchronized Set<Integer> likesOf(int postsId) {
            Set<Integer> set = likes.get(postsId);
            if (set == null) {
                set = new LinkedHashSet<>();
                likes.put(postsId, set);
            }
            return set;
        }

        synchronized Set<Integer> groupsOf(int userId) {
            Set<Integer> set = members.get(userId);
            if (set == null) {
                set = new LinkedHashSet<>();
                members.put(userId, set);
            }
            return set;
        }

        synchronized JsonObject post(int postsId) {
            for (JsonObject p : posts) {
                if (p.get("posts_id").getAsInt() == postsId) {
                    return p;
                }
            }
            throw new Fail(Fail.MESSAGE, "该动态已被删除");
        }

        static int num(JsonObject o, String name) {
            JsonElement e = o.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        /** The author's fields: a user (user_name is the child's) or, for "teacher" items, the class's teacher. */
        void author(JsonObject stored, JsonObject out, String userIdKey, String teacherFlagKey) {
            if (stored.has("teacher") && stored.get("teacher").getAsBoolean()) {
                Store.SchoolClass c = store.schoolClass(num(stored, "class_id"));
                if (c == null && !store.classes.isEmpty()) {
                    c = store.classes.get(0);
                }
                out.addProperty(teacherFlagKey, 1);
                out.addProperty("teacher_id", c == null ? 0 : c.teacherId);
                out.addProperty("teacher_name", c == null ? "老师" : c.teacherName);
                out.addProperty("teacher_avatar_url", "");
                out.addProperty("c_teacher_name", "班主任");
                out.addProperty("type", 1);
            } else {
                Store.User u = store.userById(num(stored, userIdKey));
                out.addProperty(teacherFlagKey, 0);
                if (u != null) {
                    out.addProperty(userIdKey, u.userId);
                    out.addProperty("user_name", u.userChildName);
                    out.addProperty("user_parent_name", u.userName);
                    out.addProperty("user_avatar_url", u.userAvatarUrl);
                    out.addProperty("user_parent_type_id", u.userParentTypeId);
                    out.addProperty("level", u.level);
                }
            }
        }

        /** The post as the given user sees it. */
        synchronized JsonObject view(JsonObject stored, Store.User viewer) {
            JsonObject out = stored.deepCopy();
            out.remove("teacher");
            author(stored, out, "user_id", "flag_teacher");
            int postsId = num(stored, "posts_id");
            Set<Integer> likers = likesOf(postsId);
            out.addProperty("flag_like", likers.contains(viewer.userId) ? 1 : 0);
            out.addProperty("like_num", likers.size());
            out.addProperty("comment_num", commentsOf(postsId).size());
            JsonArray groupList = new JsonArray();
            if (num(stored, "user_id") != 0) {
                for (int id : groupsOf(num(stored, "user_id"))) {
                    groupList.add(group(id));
                }
            }
            out.add("interest_group_list", groupList);
            return out;
        }

        synchronized JsonObject group(int id) {
            for (JsonObject g : groups) {
                if (g.get("interest_group_id").getAsInt() == id) {
                    return g;
                }
            }
            throw new Fail(Fail.MESSAGE, "没有这个兴趣组");
        }

        synchronized List<JsonObject> select(Store.User user, Call call) {
            int before = call.intParam("id", 0);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject p : posts) {
                if (before > 0 && num(p, "posts_id") >= before) {
                    continue;
                }
                boolean shown;
                if (call.intParam("flag_interest", 0) == 1) {
                    shown = num(p, "interest_group_id") == call.intParam("interest_group_id", 0);
                } else if (call.intParam("flag_school", 0) == 1) {
                    shown = num(p, "flag_school") == 1 && num(p, "school_id") == call.intParam("school_id", 0);
                } else if (call.param("user_id") != null) {
                    shown = num(p, "user_id") == call.intParam("user_id", 0) && num(p, "interest_group_id") == 0;
                } else {
                    // the class circle: all of the class's posts, or only its homework
                    shown = num(p, "class_id") == call.intParam("class_id", 0) && num(p, "class_id") != 0
                            && num(p, "flag_school") == 0
                            && (call.intParam("flag_work", 0) == 0 || num(p, "flag_work") == 1);
                }
                if (shown) {
                    page.add(view(p, user));
                    if (page.size() == PAGE) {
                        break;
                    }
                }
            }
            return page;
        }

        synchronized Object like(Store.User user, int postsId, boolean like) {
            post(postsId);
            if (like) {
                likesOf(postsId).add(user.userId);
            } else {
                likesOf(postsId).remove(user.userId);
            }
            return Reply.done();
        }

        synchronized Object delete(Store.User user, int postsId) {
            JsonObject p = post(postsId);
            if (num(p, "user_id") != user.userId) {
                throw new Fail(Fail.MESSAGE, "无法删除此帖子");
            }
            posts.remove(p);
            comments.remove(postsId);
            likes.remove(postsId);
            return Reply.done();
        }

        synchronized JsonObject add(Store.User user, Call call) {
            String content = call.param("content", "");
            String image = call.param("image", "[]");
            if (content.isEmpty() && image.equals("[]")) {
                throw new Fail(Fail.MESSAGE, "内容不能为空");
            }
            JsonObject p = new JsonObject();
            p.addProperty("posts_id", store.nextId());
            p.addProperty("posts_content", content);
            p.addProperty("posts_img", image);
            p.addProperty("posts_create_time", System.currentTimeMillis());
            p.addProperty("user_id", user.userId);
            p.addProperty("school_id", user.schoolId);
            if (call.intParam("flag_interest", 0) == 1) {
                // a group's post shows in the class circle too when it is synced to the class (flag_posts)
                group(call.intParam("interest_group_id", 0));
                p.addProperty("class_id", call.intParam("flag_posts", 0) == 1 ? call.intParam("class_id", 0) : 0);
                p.addProperty("interest_group_id", call.intParam("interest_group_id", 0));
            } else {
                p.addProperty("class_id", call.intParam("class_id", 0));
            }
            p.addProperty("flag_work", call.intParam("flag_work", 0));
            if (call.intParam("flag_work", 0) == 1) {
                p.addProperty("end_time", Long.parseLong(call.param("end_time", "0")));
            }
            p.addProperty("flag_video", call.intParam("flag_video", 0));
            posts.add(0, p);
            return view(p, user);
        }

        synchronized JsonArray comments(JsonObject post, int after) {
            JsonArray page = new JsonArray();
            for (JsonObject c : commentsOf(num(post, "posts_id"))) {
                if (after > 0 && num(c, "posts_comment_id") <= after) {
                    continue;
                }
                page.add(commentView(c));
                if (page.size() == PAGE) {
                    break;
                }
            }
            return page;
        }

        JsonObject commentView(JsonObject stored) {
            JsonObject out = stored.deepCopy();
            out.remove("teacher");
            author(stored, out, "posts_comment_user_id", "posts_comment_flag_teacher");
            return out;
        }

        synchronized JsonObject addComment(Store.User user, Call call) {
            JsonObject post = post(call.intParam("posts_id", 0));
            String content = call.param("content", "");
            String image = call.param("image", "[]");
            if (content.isEmpty() && image.equals("[]")) {
                throw new Fail(Fail.MESSAGE, "内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("posts_comment_id", store.nextId());
            c.addProperty("posts_comment_posts_id", num(post, "posts_id"));
            c.addProperty("posts_comment_content", content);
            c.addProperty("posts_comment_img", image);
            c.addProperty("posts_comment_create_time", System.currentTimeMillis());
            c.addProperty("posts_comment_user_id", user.userId);
            commentsOf(num(post, "posts_id")).add(c);
            return commentView(c);
        }

        synchronized JsonObject comment(int postsId, int commentId) {
            for (JsonObject c : commentsOf(postsId)) {
                if (num(c, "posts_comment_id") == commentId) {
                    return c;
                }
            }
            throw new Fail(Fail.MESSAGE, "该评论已被删除");
        }

        synchronized Object deleteComment(Store.User user, int postsId, int commentId) {
            JsonObject c = comment(postsId, commentId);
            if (num(c, "posts_comment_user_id") != user.userId) {
                throw new Fail(Fail.MESSAGE, "无法删除此评论");
            }
            commentsOf(postsId).remove(c);
            return Reply.done();
        }

        /** A–D kept as 1–4 (the app reads score as a number). */
        synchronized Object score(Store.User user, int postsId, int commentId, String score) {
            JsonObject c = comment(postsId, commentId);
            int value = "ABCD".indexOf(score) + 1;
            if (score.length() != 1 || value == 0) {
                throw new Fail(Fail.MESSAGE, "分数不对");
            }
            c.addProperty("score", value);
            return Reply.done();
        }

        /** The class's homework with who of the class has answered it (a comment) and who not. */
        synchronized JsonArray workReport(Store.User user) {
            Store.SchoolClass sc = store.classOf(user);
            JsonArray out = new JsonArray();
            if (sc == null) {
                return out;
            }
            for (JsonObject p : posts) {
                if (num(p, "flag_work") != 1 || num(p, "class_id") != sc.classId) {
                    continue;
                }
                JsonObject w = view(p, user);
                w.addProperty("class_num", sc.classNum);
                w.addProperty("class_name", sc.className);
                w.addProperty("grade_name", store.gradeName(sc.gradeId));
                JsonArray done = new JsonArray();
                for (Store.User u : store.users) {
                    if (u.classId != sc.classId) {
                        continue;
                    }
                    JsonObject entry = null;
                    for (JsonObject c : commentsOf(num(p, "posts_id"))) {
                        if (num(c, "posts_comment_user_id") == u.userId) {
                            entry = commentView(c);
                        }
                    }
                    if (entry == null) {
                        entry = new JsonObject();
                        entry.addProperty("posts_comment_id", 0);
                        entry.addProperty("posts_comment_posts_id", 0);
                        entry.addProperty("user_id", u.userId);
                        entry.addProperty("user_name", u.userChildName);
                    }
                    done.add(entry);
                }
                w.add("comments", done);
                out.add(w);
            }
            return out;
        }

        synchronized JsonObject roomComment(Store.User user, Call call) {
            if (call.param("content", "").isEmpty() && call.param("image", "[]").equals("[]")) {
                throw new Fail(Fail.MESSAGE, "内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("classroom_comment_id", store.nextId());
            c.addProperty("classroom_comment_classroom_id", call.intParam("classroom_id", 0));
            c.addProperty("classroom_comment_content", call.param("content", ""));
            c.addProperty("classroom_comment_img", call.param("image", "[]"));
            c.addProperty("classroom_comment_create_time", System.currentTimeMillis());
            c.addProperty("classroom_comment_user_id", user.userId);
            c.addProperty("user_id", user.userId);
            c.addProperty("user_name", user.userChildName);
            c.addProperty("user_parent_name", user.userName);
            c.addProperty("user_avatar_url", user.userAvatarUrl);
            c.addProperty("class_id", user.classId);
            roomComments.add(c);
            return c;
        }

        synchronized JsonArray myGroups(Store.User user) {
            JsonArray out = new JsonArray();
            for (int id : groupsOf(user.userId)) {
                JsonObject g = group(id).deepCopy();
                g.addProperty("flag_join", 1);
                out.add(g);
            }
            return out;
        }

        synchronized Object join(Store.User user, int groupId, boolean join) {
            group(groupId);
            if (join) {
                groupsOf(user.userId).add(groupId);
            } else {
                groupsOf(user.userId).remove(groupId);
            }
            return Reply.done();
        }
    }
}
