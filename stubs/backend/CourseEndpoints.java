// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// Courses (new host, course/*): each user's courses with their lessons; a lesson's times are hours from the server's
// start in the seed ("course2".myCourses), its state (to begin, live, ended) and a course's tab (running, not started,
// finished) follow from them. The lesson videos are small MP4 files the server serves ("${video}" in the seed).
// Classroom videos by category (new host and the old .do host) with likes and their comments (the comments are posted
// through CircleEndpoints' classroom/add/comment.do into the store's "classroomComments"), and the offline courses
// (classroom/activity/*) with each user's enrolment; their state follows from the times and counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class CourseEndpoints {

    static final long HOUR = 3600000L;

    static void register(BackendServer server) {
        final Store store = server.store();
        final Courses courses = new Courses(store);

        server.api("course/start/list", call -> courses.tab(call, Courses.RUNNING));
        server.api("course/notStart/list", call -> courses.tab(call, Courses.NOT_STARTED));
        server.api("course/finish/list", call -> courses.tab(call, Courses.FINISHED));
        server.api("course/lesson/list", call -> {
            JsonObject course = courses.course(call.requireUser(), call.intParam("courseId", 0));
            return Reply.page(courses.lessons(course), call.intParam("page", 1), call.intParam("pageSize", 20));
        });
        server.api("course/lesson/info", call -> {
            JsonObject course = courses.course(call.requireUser(), call.intParam("courseId", 0));
            for (JsonObject lesson : courses.lessons(course)) {
                if (lesson.get("lessonId").getAsInt() == call.intParam("lessonId", 0)) {
                    return lesson;
                }
            }
            throw new Fail(Fail.MESSAGE, "没有这一讲");
        });

        // ---- classroom videos: new host (classroom/home/info, classroom/category/list) and the old .do host ----
        final Rooms rooms = new Rooms(store, courses.start);
        server.api("classroom/home/info", call -> {
            call.requireUser();
            return rooms.categories();
        });
        server.api("classroom/category/list", call -> {
            call.requireUser();
            return Reply.page(rooms.videos(call.intParam("categoryId", 0)), call.intParam("page", 1),
                    call.intParam("pageSize", 10));
        });
        server.old("classroom/list/categorys.do", call -> {
            call.requireUser();
            JsonObject reply = new JsonObject();
            reply.add("categorys", rooms.categories());
            return reply;
        });
        server.old("classroom/info.do", call -> {
            call.requireUser();
            return rooms.info(call.intParam("classroom_id", 0), call.intParam("classroom_comment_id", 0));
        });
        server.old("classroom/like.do", call -> rooms.like(call.requireUser(), call.intParam("classroom_id", 0), true));
        server.old("classroom/unlike.do", call -> rooms.like(call.requireUser(), call.intParam("classroom_id", 0),
                false));

        // ---- offline courses (classroom/activity/*): enrolments per user ----
        final Activities activities = new Activities(store, courses.start);
        server.api("classroom/activity/list", call -> Reply.page(activities.list(call.requireUser()),
                call.intParam("page", 1), call.intParam("pageSize", 10)));
        server.api("classroom/activity/details/{id}", call -> {
            Store.User user = call.requireUser();
            return activities.bean(activities.find(Integer.parseInt(call.pathParam("id"))), user);
        });
        server.api("classroom/activity/enroll/{id}", call -> activities.enroll(call.requireUser(),
                Integer.parseInt(call.pathParam("id"))));
        server.api("classroom/activity/enroll/cancel", call -> activities.cancel(call.requireUser(),
                call.intParam("activityId", 0)));
    }

    static final class Rooms {

        final Store store;
        final List<JsonObject> rooms = new ArrayList<>();
        final JsonArray categories;
        final long start;

        Rooms(Store store, long start) {
            this.store = store;
            this.start = start;
            JsonObject seed = store.object("course2");
            categories = seed.getAsJsonArray("categories");
            for (JsonElement e : seed.getAsJsonArray("classrooms")) {
                rooms.add(e.getAsJsonObject().deepCopy());
            }
        }

        JsonObject room(int id) {
            for (JsonObject room : rooms) {
                if (room.get("classroomId").getAsInt() == id) {
                    return room;
                }
            }
            throw new Fail(Fail.MESSAGE, "没有这个视频");
        }

        long createTime(JsonObject room) {
            return start + room.get("createHours").getAsLong() * HOUR;
        }

        /** A video as the app reads it (bean.VideoInfo). */
        JsonObject info(JsonObject room) {
            JsonObject info = new JsonObject();
            info.addProperty("classroomId", room.get("classroomId").getAsString());
            info.addProperty("classroomTitle", room.get("title").getAsString());
            info.addProperty("classroomImgUrl", room.get("img").getAsString());
            info.addProperty("classroomVideoUrl", room.get("video").getAsString());
            info.addProperty("organizationName", room.get("organizationName").getAsString());
            info.addProperty("video_author", room.get("author").getAsString());
            info.addProperty("classroomCreateTime", String.valueOf(createTime(room)));
            info.addProperty("likeCnt", room.getAsJsonArray("likes").size());
            return info;
        }

        List<JsonObject> videos(int categoryId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : rooms) {
                if (room.get("categoryId").getAsInt() == categoryId) {
                    out.add(info(room));
                }
            }
            return out;
        }

        /** The categories that have videos, highest level first, each with its videos. */
        JsonArray categories() {
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : categories) {
                sorted.add(e.getAsJsonObject());
            }
            sorted.sort((a, b) -> b.get("classroomCategoryLevel").getAsInt() - a.get("classroomCategoryLevel").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject category : sorted) {
                JsonObject c = category.deepCopy();
                JsonArray videos = new JsonArray();
                for (JsonObject v : videos(category.get("classroomCategoryId").getAsInt())) {
                    videos.add(v);
                }
                if (videos.size() > 0) {
                    c.add("classrooms", videos);
                    out.add(c);
                }
            }
            return out;
        }

        /** A video with its likes and its comments (posted through classroom/add/comment.do), newest first. */
        JsonObject info(int id, int beforeCommentId) {
            JsonObject room = room(id);
            JsonObject info = new JsonObject();
            info.addProperty("classroom_id", id);
            info.addProperty("classroom_title", room.get("title").getAsString());
            info.addProperty("classroom_content", room.get("content").getAsString());
            info.addProperty("classroom_video_url", room.get("video").getAsString());
            info.addProperty("classroom_create_time", createTime(room));
            info.addProperty("classroom_like_num", room.getAsJsonArray("likes").size());
            info.addProperty("classroom_organization_id", room.get("organizationId").getAsInt());
            info.addProperty("organization_name", room.get("organizationName").getAsString());
            info.addProperty("organization_logo_url", room.get("img").getAsString());
            JsonArray comments = new JsonArray();
            int count = 0;
            List<JsonObject> all = store.list("classroomComments");
            synchronized (store) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject c = all.get(i);
                    if (c.get("classroom_comment_classroom_id").getAsInt() != id) {
                        continue;
                    }
                    count++;
                    if (beforeCommentId <= 0 || c.get("classroom_comment_id").getAsInt() < beforeCommentId) {
                        comments.add(c);
                    }
                }
            }
            info.addProperty("classroom_comment_num", count);
            info.add("classroom_comment", comments);
            return info;
        }

        Object like(Store.User user, int id, boolean like) {
            JsonArray likes = room(id).getAsJsonArray("likes");
            JsonElement me = new JsonPrimitive(user.userId);
            if (like && !likes.contains(me)) {
                likes.add(me);
            } else if (!like) {
                likes.remove(me);
            }
            return Reply.done();
        }
    }

    static final class Activities {

        final List<JsonObject> activities = new ArrayList<>();
        final long start;

        Activities(Store store, long start) {
            this.start = start;
            for (JsonElement e : store.object("course2").getAsJsonArray("activities")) {
                activities.add(e.getAsJsonObject().deepCopy());
            }
        }

        JsonObject find(int id) {
            for (JsonObject a : activities) {
                if (a.get("id").getAsInt() == id) {
                    return a;
                }
            }
            throw new Fail(Fail.MESSAGE, "没有这个活动");
        }

        long time(JsonObject a, String name) {
            return start + (long) (a.get(name).getAsDouble() * HOUR);
        }

        static boolean enrolled(JsonObject a, Store.User user) {
            return a.getAsJsonArray("enrolled").contains(new JsonPrimitive(user.userId));
        }

        static int enrollNum(JsonObject a) {
            return a.get("others").getAsInt() + a.getAsJsonArray("enrolled").size();
        }

        /** An activity as the app reads it (bean.OfflineCourseBaseBean) for the user. */
        JsonObject bean(JsonObject a, Store.User user) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", a.get("id").getAsInt());
            for (String name : new String[]{"courseName", "courseImgUrl", "courseIntroduce", "teacherIntroduce", "address"}) {
                bean.addProperty(name, a.get(name).getAsString());
            }
            bean.addProperty("enrollStartTime", time(a, "enrollStart"));
            bean.addProperty("enrollEndTime", time(a, "enrollEnd"));
            bean.addProperty("courseStartTime", time(a, "courseStart"));
            bean.addProperty("courseEndTime", time(a, "courseEnd"));
            bean.addProperty("enrollPersonNum", a.get("enrollPersonNum").getAsInt());
            bean.addProperty("enrollNum", enrollNum(a));
            bean.addProperty("isEnroll", enrolled(a, user) ? 1 : 0);
            return bean;
        }

        List<JsonObject> list(Store.User user) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : activities) {
                out.add(bean(a, user));
            }
            return out;
        }

        Reply enroll(Store.User user, int id) {
            JsonObject a = find(id);
            long now = System.currentTimeMillis();
            int limit = a.get("enrollPersonNum").getAsInt();
            if (enrolled(a, user)) {
                throw new Fail(Fail.MESSAGE, "您已报名");
            }
            if (now < time(a, "enrollStart")) {
                throw new Fail(Fail.MESSAGE, "报名未开始");
            }
            if (now > time(a, "enrollEnd")) {
                throw new Fail(Fail.MESSAGE, "报名已截止");
            }
            if (limit > 0 && enrollNum(a) >= limit) {
                throw new Fail(Fail.MESSAGE, "名额已满");
            }
            a.getAsJsonArray("enrolled").add(user.userId);
            return Reply.ok("报名成功", bean(a, user));
        }

        Reply cancel(Store.User user, int id) {
            JsonObject a = find(id);
            if (!enrolled(a, user)) {
                throw new Fail(Fail.MESSAGE, "您还没有报名");
            }
            if (System.currentTimeMillis() > time(a, "courseStart")) {
                throw new Fail(Fail.MESSAGE, "课程已开始，不能取消");
            }
            a.getAsJsonArray("enrolled").remove(new JsonPrimitive(user.userId));
            return Reply.ok("已取消报名", bean(a, user));
        }
    }

    static final class Courses {

        static final int RUNNING = 0;
        static final int NOT_STARTED = 1;
        static final int FINISHED = 2;

        final Store store;
        /** the time the seed's hours count from */
        final long start = System.currentTimeMillis();
        final String video;

        Courses(Store store) {
            this.store = store;
            this.video = store.putFile("lesson.mp4", "video/mp4", mp4(95000));
        }

        List<JsonObject> mine(Store.User user) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : store.object("course2").getAsJsonArray("myCourses")) {
                JsonObject course = e.getAsJsonObject();
                for (JsonElement student : course.getAsJsonArray("students")) {
                    if (student.getAsInt() == user.userId) {
                        out.add(course);
                    }
                }
            }
            return out;
        }

        JsonObject course(Store.User user, int courseId) {
            for (JsonObject course : mine(user)) {
                if (course.get("courseId").getAsInt() == courseId) {
                    return course;
                }
            }
            throw new Fail(Fail.MESSAGE, "没有这个课程");
        }

        /** The lessons as the app reads them (bean.ClassBean), in order, with their times and state. */
        List<JsonObject> lessons(JsonObject course) {
            long now = System.currentTimeMillis();
            List<JsonObject> out = new ArrayList<>();
            int num = 0;
            for (JsonElement e : course.getAsJsonArray("lessons")) {
                JsonObject seed = e.getAsJsonObject();
                JsonObject lesson = new JsonObject();
                long begin = start + (long) (seed.get("beginHours").getAsDouble() * HOUR);
                long end = begin + seed.get("minutes").getAsLong() * 60000L;
                lesson.addProperty("lessonId", seed.get("lessonId").getAsInt());
                lesson.addProperty("lessonNum", ++num);
                lesson.addProperty("lessonName", seed.get("lessonName").getAsString());
                lesson.addProperty("type", seed.get("type").getAsInt());
                lesson.addProperty("status", now < begin ? 0 : now <= end ? 1 : 2);
                lesson.addProperty("beginTime", begin);
                lesson.addProperty("endTime", end);
                lesson.addProperty("teacherId", seed.get("teacherId").getAsInt());
                lesson.addProperty("lessonTeacherName", seed.get("lessonTeacherName").getAsString());
                if (seed.has("address")) {
                    lesson.addProperty("address", seed.get("address").getAsString());
                }
                if (seed.has("videoUrl")) {
                    lesson.addProperty("videoUrl", seed.get("videoUrl").getAsString().replace("${video}", video));
                }
                out.add(lesson);
            }
            return out;
        }

        /** The course as the app reads it (bean.CourseBean): counts, dates and the lesson now on (or last). */
        JsonObject bean(JsonObject course) {
            List<JsonObject> lessons = lessons(course);
            JsonObject bean = new JsonObject();
            bean.addProperty("courseId", course.get("courseId").getAsInt());
            bean.addProperty("courseName", course.get("courseName").getAsString());
            bean.addProperty("teacherName", course.get("teacherName").getAsString());
            bean.addProperty("lessonCount", lessons.size());
            int finished = 0;
            JsonArray ids = new JsonArray();
            JsonObject now = null;
            for (JsonObject lesson : lessons) {
                ids.add(lesson.get("lessonId").getAsInt());
                if (lesson.get("status").getAsInt() == 2) {
                    finished++;
                } else if (now == null) {
                    now = lesson;
                }
            }
            if (now == null && !lessons.isEmpty()) {
                now = lessons.get(lessons.size() - 1);
            }
            bean.addProperty("finishLessonCount", finished);
            bean.add("lessonIds", ids);
            if (now != null) {
                bean.add("courseLessonInfo", now);
            }
            bean.addProperty("firstLessonDate", lessons.isEmpty() ? 0 : lessons.get(0).get("beginTime").getAsLong());
            bean.addProperty("expireDate", lessons.isEmpty() ? 0
                    : lessons.get(lessons.size() - 1).get("endTime").getAsLong());
            return bean;
        }

        /** A course with no lessons yet counts as not started. */
        static int tabOf(JsonObject bean) {
            long now = System.currentTimeMillis();
            if (bean.get("lessonCount").getAsInt() == 0 || bean.get("firstLessonDate").getAsLong() > now) {
                return NOT_STARTED;
            }
            return bean.get("expireDate").getAsLong() < now ? FINISHED : RUNNING;
        }

        Reply tab(Call call, int tab) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject course : mine(call.requireUser())) {
                JsonObject bean = bean(course);
                if (tabOf(bean) == tab) {
                    out.add(bean);
                }
            }
            return Reply.page(out, call.intParam("page", 1), call.intParam("pageSize", 20));
        }
    }

    /** A small MP4 that a player can open: ftyp, then moov with its mvhd (time scale 1000, the duration in ms). */
    static byte[] mp4(int durationMs) {
        try {
            return box(durationMs);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] box(int durationMs) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mvhd);
        d.writeInt(0); // version, flags
        d.writeInt(0); // creation time
        d.writeInt(0); // modification time
        d.writeInt(1000); // time scale
        d.writeInt(durationMs);
        d.writeInt(0x00010000); // rate 1.0
        d.writeShort(0x0100); // volume 1.0
        d.write(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.write(new byte[24]);
        d.writeInt(2); // next track id
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.writeInt(20);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isom");
        // The moov box here holds only the mvhd and no trak box, so the file has a duration (in
        // ms, under the time scale of 1000) but no audio or video track and no samples. Its size
        // is 8 for the moov header, plus 8 for the mvhd header, plus the 100-byte version-0 mvhd
        // body written above.
        out.writeInt(8 + 8 + mvhd.size());
        out.writeBytes("moov");
        out.writeInt(8 + mvhd.size());
        out.writeBytes("mvhd");
        out.write(mvhd.toByteArray());
        return file.toByteArray();
    }
}
