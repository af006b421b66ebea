// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClassEndpoints {

    static void register(BackendServer server) {
        final Store store = server.store();

        // ---- the old host's common lists (base.CommonInfo: id, parent_id, name), from the seed's base data ----
        server.old("config/select.do", call -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            switch (call.intParam("type", 0)) {
                case 2: // areas: all of them, or the children of parent_id
                    String parent = call.param("parent_id");
                    for (JsonObject area : store.list("areas")) {
                        if (parent == null || area.get("parent_id").getAsString().equals(parent)) {
                            Map<String, Object> info = new LinkedHashMap<>();
                            info.put("id", area.get("id").getAsInt());
                            info.put("parent_id", area.get("parent_id").getAsInt());
                            info.put("name", area.get("name").getAsString());
                            infos.add(info);
                        }
                    }
                    break;
                case 3: // relations: the parent types
                    for (JsonElement e : store.object("baseInfo").getAsJsonArray("parentType")) {
                        infos.add(commonInfo(e.getAsJsonObject()));
                    }
                    break;
                case 5: // school types: the learning ranges
                    for (JsonElement e : store.object("grades").getAsJsonArray("learnRange")) {
                        infos.add(commonInfo(e.getAsJsonObject()));
                    }
                    break;
                default:
                    break;
            }
            return infos;
        });

        // ---- schools (bean.SelectDetailInfo): by type (c_school_id = learning range), area (and the areas under it), key ----
        server.old("class/select/school.do", call -> {
            String type = call.param("c_school_id");
            String area = call.param("c_area_id");
            String key = call.param("key");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Store.School school : store.schools) {
                if (type != null && !type.equals(school.learnRange)) {
                    continue;
                }
                if (area != null && !inArea(store, areaOf(store, school.id), Integer.parseInt(area))) {
                    continue;
                }
                if (key != null && !school.name.contains(key)) {
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("school_id", school.id);
                info.put("school_name", school.name);
                info.put("school_type", Integer.parseInt(school.learnRange));
                info.put("school_type_name", store.learnRangeName(school.learnRange));
                found.add(info);
            }
            return found;
        });

        // the grades of a school's learning range, each with its number of classes
        server.old("class/select/school/grade.do", call -> {
            Store.School school = store.school(call.intParam("school_id", 0));
            if (school == null) {
                throw new Fail(Fail.MESSAGE, "没有这所学校");
            }
            int classNum = store.object("schoolExtra").get("gradeClassNum").getAsInt();
            List<Map<String, Object>> grades = new ArrayList<>();
            for (JsonElement e : store.object("grades").getAsJsonObject("grade").getAsJsonArray(school.learnRange)) {
                JsonObject grade = e.getAsJsonObject();
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("school_grade_id", grade.get("code").getAsInt());
                info.put("school_grade_name", grade.get("name").getAsString());
                info.put("school_grade_class_num", classNum);
                grades.add(info);
            }
            return grades;
        });

        // ---- create a class: the creator owns and teaches it, and is in it from then on ----
        server.old("class/create.do", call -> {
            Store.User user = call.requireUser();
            Store.School school = store.school(call.intParam("school_id", 0));
            String gradeId = call.param("grade_id");
            String gradeName = gradeId == null ? null : store.gradeName(gradeId);
            int classNum = call.intParam("class_num", 0);
            if (school == null || gradeName == null || classNum <= 0) {
                throw new Fail(Fail.MESSAGE, "请选择学校、年级和班级");
            }
            Store.SchoolClass created = new Store.SchoolClass();
            synchronized (store) {
                for (Store.SchoolClass c : store.classes) {
                    if (c.schoolId == school.id && gradeId.equals(c.gradeId) && c.classNum == classNum) {
                        throw new Fail(Fail.MESSAGE, "该班级已存在");
                    }
                }
                created.classId = store.nextId();
                created.classNum = classNum;
                String name = call.param("class_name");
                created.className = name == null || name.isEmpty() ? gradeName + classNum + "班" : name;
                created.schoolId = school.id;
                created.gradeId = gradeId;
                created.classImgUrl = call.param("class_img_url");
                created.teacherId = user.userId;
                created.teacherName = user.userName;
                created.classOwnerId = user.userId;
                store.classes.add(created);
                user.classId = created.classId;
            }
            return store.classInfo(created);
        });

        // ---- a class's contacts (bean.ContactDetailInfo): the parents added by phone, invited, joined ----
        server.old("contact/select.do", call -> {
            call.requireUser();
            Store.SchoolClass c = classById(store, call.intParam("class_id", 0));
            List<Map<String, Object>> contacts = new ArrayList<>();
            synchronized (store) {
                for (JsonObject contact : store.list("contacts")) {
                    if (contact.get("contact_class_id").getAsInt() == c.classId) {
                        contacts.add(contactInfo(store, contact));
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("contact_list", contacts);
            reply.put("class_id", store.classInfo(c));
            return reply;
        });

        server.old("contact/add.do", call -> {
            call.requireUser();
            String phone = call.param("phone_num");
            String name = call.param("name");
            Store.SchoolClass c = classById(store, call.intParam("class_id", 0));
            if (phone == null || phone.length() != 11 || name == null || name.isEmpty()) {
                throw new Fail(Fail.MESSAGE, "请填写手机号和孩子姓名");
            }
            JsonObject contact = new JsonObject();
            synchronized (store) {
                for (JsonObject other : store.list("contacts")) {
                    if (other.get("contact_class_id").getAsInt() == c.classId
                            && other.get("contact_phone_num").getAsString().equals(phone)) {
                        throw new Fail(Fail.MESSAGE, "该家长已在班级通讯录中");
                    }
                }
                Store.User member = store.userByPhone(phone);
                contact.addProperty("contact_id", store.nextId());
                contact.addProperty("contact_class_id", c.classId);
                contact.addProperty("contact_phone_num", phone);
                contact.addProperty("contact_children_name", name);
                contact.addProperty("flag_join", member != null && member.classId == c.classId ? 2 : 0);
                store.list("contacts").add(contact);
            }
            return contactInfo(store, contact);
        });

        server.old("contact/info.do", call -> {
            call.requireUser();
            synchronized (store) {
                return contactInfo(store, contact(store, call.intParam("contact_id", 0)));
            }
        });

        // an invitation is "sent" once; a parent already in the class needs none
        server.old("contact/invite.do", call -> {
            call.requireUser();
            synchronized (store) {
                JsonObject contact = contact(store, call.intParam("contact_id", 0));
                if (contact.get("flag_join").getAsInt() == 0) {
                    contact.addProperty("flag_join", 1);
                }
            }
            return Reply.done();
        });

        server.old("contact/delete.do", call -> {
            call.requireUser();
            synchronized (store) {
                store.list("contacts").remove(contact(store, call.intParam("contact_id", 0)));
            }
            return Reply.done();
        });
    }

    private static Map<String, Object> commonInfo(JsonObject item) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", item.get("code").getAsInt());
        info.put("name", item.get("name").getAsString());
        return info;
    }

    private static int areaOf(Store store, int schoolId) {
        JsonElement area = store.object("schoolExtra").getAsJsonObject("areaOf").get(String.valueOf(schoolId));
        return area == null ? 0 : area.getAsInt();
    }

    /** Whether the area is the given one or lies under it. */
    private static boolean inArea(Store store, int area, int within) {
        while (area != 0) {
            if (area == within) {
                return true;
            }
            int parent = 0;
            for (JsonObject a : store.list("areas")) {
                if (a.get("id").getAsInt() == area) {
                    parent = a.get("parent_id").getAsInt();
                }
            }
            area = parent;
        }
        return false;
    }

    private static Store.SchoolClass classById(Store store, int classId) {
        Store.SchoolClass c = store.schoolClass(classId);
        if (c == null) {
            throw new Fail(Fail.MESSAGE, "没有这个班级");
        }
        return c;
    }

    private static JsonObject contact(Store store, int contactId) {
        for (JsonObject contact : store.list("contacts")) {
            if (contact.get("contact_id").getAsInt() == contactId) {
                return contact;
            }
        }
        throw new Fail(Fail.MESSAGE, "该联系人不存在");
    }

    /** The contact as the app reads it: the parent's avatar when the phone is a user's, the class's school and grade. */
    private static Map<String, Object> contactInfo(Store store, JsonObject contact) {
        Map<String, Object> info = new LinkedHashMap<>();
        String phone = contact.get("contact_phone_num").getAsString();
        Store.User user = store.userByPhone(phone);
        Store.SchoolClass c = classById(store, contact.get("contact_class_id").getAsInt());
        Store.School school = store.school(c.schoolId);
        info.put("contact_id", contact.get("contact_id").getAsInt());
        info.put("contact_class_id", c.classId);
        info.put("contact_phone_num", phone);
        info.put("contact_children_name", contact.get("contact_children_name").getAsString());
        info.put("flag_join", contact.get("flag_join").getAsInt());
        info.put("head_url", user == null ? "" : user.userAvatarUrl);
        info.put("child_head_url", user == null ? "" : user.userAvatarUrl);
        info.put("school_and_grade_name", (school == null ? "" : school.name) + store.gradeName(c.gradeId) + c.classNum + "班");
        return info;
    }
}
