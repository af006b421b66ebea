// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// Discover: an organisation (the new host's organization/info/{id}; the old host's info.do with its video and interest
// groups, the groups marked joined from the class circle's members), its professors and its documents (rules), from
// seed.json's "main" organisations and "discover". Joining a class: a teacher's classes by the teacher's phone (seed
// "teachers", or a user who owns classes) and joining one, on both hosts; the user's class changes in the Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();
        final JsonObject discover = store.object("discover");

        server.api("organization/info/{id}", call -> organization(store, Integer.parseInt(call.pathParam("id"))));
        server.old("organization/info.do", call -> {
            Store.User user = call.requireUser();
            int id = call.intParam("organization_id", 0);
            JsonObject org = organization(store, id);
            if (org == null) {
                throw new Fail(Fail.MESSAGE, "没有这个机构");
            }
            CircleEndpoints.Circle circle = CircleEndpoints.CIRCLES.get(store);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonObject g : circle.groups) {
                if (g.get("organization_id").getAsInt() == id) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("interest_group_id", g.get("interest_group_id").getAsInt());
                    group.put("interest_group_name", g.get("interest_group_name").getAsString());
                    group.put("organization_id", id);
                    group.put("interest_group_logo_url", g.get("interest_group_logo_url").getAsString());
                    group.put("flag_join", circle.groupsOf(user.userId).contains(g.get("interest_group_id").getAsInt())
                            ? 1 : 0);
                    groups.add(group);
                }
            }
            JsonElement video = discover.getAsJsonObject("videos").get(String.valueOf(id));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("organization_id", id);
            info.put("organization_name", org.get("organizationName").getAsString());
            info.put("organization_logo_url", org.get("organizationLogoUrl").getAsString());
            info.put("organization_img_url", org.get("organizationImgUrl").getAsString());
            info.put("organization_description", org.get("organizationDescription").getAsString());
            info.put("organization_address", org.get("organizationAddress").getAsString());
            info.put("organization_tel", org.get("organizationTel").getAsString());
            info.put("organization_mp4_url", video == null ? null : video.getAsString());
            info.put("interest_group_list", groups);
            return info;
        });
        server.old("organization/professors.do", call -> {
            call.requireUser();
            return ofOrganization(discover, "professors", call.intParam("organization_id", 0));
        });
        server.old("organization/rules.do", call -> {
            call.requireUser();
            return ofOrganization(discover, "rules", call.intParam("organization_id", 0));
        });
        server.page("organization/data/{id}", call -> {
            for (JsonElement e : discover.getAsJsonArray("rules")) {
                if (e.getAsJsonObject().get("data_id").getAsString().equals(call.pathParam("id"))) {
                    return "<html><body><h3>" + e.getAsJsonObject().get("data_title").getAsString() + "</h3></body></html>";
                }
            }
            throw new Fail(Fail.MESSAGE, "没有这份资料");
        });

        server.api("class/teacher", call -> {
            call.requireUser();
            List<Map<String, Object>> beans = new ArrayList<>();
            for (Store.SchoolClass c : classesOfTeacher(store, discover, call.param("phoneNum", ""))) {
                Store.School school = store.school(c.schoolId);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("classId", c.classId);
                bean.put("classNum", c.classNum);
                bean.put("classImgUrl", c.classImgUrl);
                bean.put("teacherId", c.teacherId);
                bean.put("teacherName", c.teacherName);
                bean.put("schoolId", c.schoolId);
                bean.put("schoolName", school == null ? null : school.name);
                bean.put("gradeName", store.gradeName(c.gradeId));
                beans.add(bean);
            }
            return beans;
        });
        server.api("user/join/class", call -> {
            Store.User user = call.requireUser();
            join(store, user, call.intParam("classId", 0));
            return store.userBean(user, call.token);
        });
        server.old("class/search.do", call -> {
            call.requireUser();
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Store.SchoolClass c : classesOfTeacher(store, discover, call.param("phone_num", ""))) {
                infos.add(store.classInfo(c));
            }
            return infos;
        });
        server.old("class/add.do", call -> {
            Store.User user = call.requireUser();
            join(store, user, call.intParam("class_id", 0));
            return store.userInfo(user);
        });
    }

    /** the seed's organisation (as organization/list sends it), or null */
    static JsonObject organization(Store store, int id) {
        for (JsonElement e : store.object("main").getAsJsonArray("organizations")) {
            if (e.getAsJsonObject().get("organizationId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the items of the organisation from the seed list, without their organization_id */
    private static List<JsonObject> ofOrganization(JsonObject discover, String name, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : discover.getAsJsonArray(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("organization_id").getAsInt() == id) {
                JsonObject copy = item.deepCopy();
                copy.remove("organization_id");
                out.add(copy);
            }
        }
        return out;
    }

    /** the classes of the teacher with that phone: a seed teacher, or a user who owns or teaches classes */
    private static List<Store.SchoolClass> classesOfTeacher(Store store, JsonObject discover, String phone) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : discover.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("phoneNum").getAsString().equals(phone)) {
                ids.add(e.getAsJsonObject().get("teacherId").getAsInt());
            }
        }
        Store.User user = store.userByPhone(phone);
        if (user != null) {
            ids.add(user.userId);
        }
        List<Store.SchoolClass> classes = new ArrayList<>();
        for (Store.SchoolClass c : store.classes) {
            if (ids.contains(c.teacherId) || ids.contains(c.classOwnerId)) {
                classes.add(c);
            }
        }
        return classes;
    }

    /** the user is now in the class */
    private static void join(Store store, Store.User user, int classId) {
        if (store.schoolClass(classId) == null) {
            throw new Fail(Fail.MESSAGE, "没有这个班级");
        }
        user.classId = classId;
    }
}
