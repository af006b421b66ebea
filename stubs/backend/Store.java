// Part of the backend stand-in (BackendServer): its state, in memory, seeded from seed.json (on the class path next to
// this class; "${url}" in it stands for the server's own URL). Users and their tokens, the SMS codes it "sends", the
// files it serves, and the seed's other lists (ads, banners, habits, books, courses...) as JSON objects that endpoints
// read and change.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class Store {

    static final String FILES = "files/";

    public static class User {
        public int userId;
        public String phoneNum;
        public String password;
        /** the parent's (account) name */
        public String userName;
        public String userChildName;
        public int userSex;
        public int userAge;
        public String userAvatarUrl;
        public int userParentTypeId;
        public int level;
        public int score;
        /** 1 when the profile is complete (the app goes on to the main screen) */
        public int perfect;
        /** 0 = in no class */
        public int classId;
        /** the child's school, grade and learning range */
        public int schoolId;
        public String gradeId;
        public String learnRangeCode;
    }

    public static class SchoolClass {
        public int classId;
        public int classNum;
        public String className;
        public int schoolId;
        public String gradeId;
        public String classImgUrl;
        public int teacherId;
        public String teacherName;
        public int classOwnerId;
    }

    public static class School {
        public int id;
        public String name;
        public String learnRange;
    }

    static class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String url;
    public final List<User> users;
    public final List<SchoolClass> classes;
    public final List<School> schools;
    volatile boolean log;

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Random random = new Random();

    Store(String url) throws IOException {
        this.url = url;
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the class path");
        }
        StringBuilder text = new StringBuilder();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            int n;
            while ((n = reader.read(buffer)) > 0) {
                text.append(buffer, 0, n);
            }
        }
        seed = new JsonParser().parse(text.toString().replace("${url}", url)).getAsJsonObject();
        users = BackendServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType());
        classes = BackendServer.GSON.fromJson(seed.get("classes"), new TypeToken<List<SchoolClass>>() {}.getType());
        schools = BackendServer.GSON.fromJson(seed.get("schools"), new TypeToken<List<School>>() {}.getType());
        for (Map.Entry<String, JsonElement> image : seed.getAsJsonObject("images").entrySet()) {
            JsonObject spec = image.getValue().getAsJsonObject();
            files.put(image.getKey(), new StoredFile("image/png", png(spec.get("width").getAsInt(),
                    spec.get("height").getAsInt(), Integer.parseInt(spec.get("color").getAsString(), 16))));
        }
        for (Map.Entry<String, JsonElement> video : seed.getAsJsonObject("videos").entrySet()) {
            files.put(video.getKey(), new StoredFile("video/mp4", CourseEndpoints.mp4(video.getValue().getAsInt())));
        }
    }

    /** A new id for anything the server creates. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    // ---- the seed's other data ----

    /** The seed's array by that name as a list that stays (changes are kept); empty when the seed has none. */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> list = lists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            JsonArray array = seed.getAsJsonArray(name);
            if (array != null) {
                for (JsonElement e : array) {
                    list.add(e.getAsJsonObject());
                }
            }
            lists.put(name, list);
        }
        return list;
    }

    /** The seed's object by that name (baseInfo, grades, version). */
    public JsonObject object(String name) {
        return seed.getAsJsonObject(name);
    }

    // ---- users and tokens ----

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phoneNum.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userById(int userId) {
        for (User u : users) {
            if (u.userId == userId) {
                return u;
            }
        }
        return null;
    }

    /** The user when the password is theirs, else Fail. */
    public User checkPassword(String phone, String password) {
        User u = phone == null ? null : userByPhone(phone);
        if (u == null || !u.password.equals(password)) {
            throw new Fail(Fail.MESSAGE, "手机号或密码错误");
        }
        return u;
    }

    /** A new token for the user (login, registration). */
    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** The user of a token; null for null, "error" (never logged in), "" (logged out) and unknown tokens. */
    public synchronized User userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Forgets the token (logout): calls with it are then refused as expired. */
    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public SchoolClass classOf(User user) {
        return schoolClass(user.classId);
    }

    public SchoolClass schoolClass(int classId) {
        for (SchoolClass c : classes) {
            if (c.classId == classId) {
                return c;
            }
        }
        return null;
    }

    /** A class as the old host sends it (bean.ClassInfo and the class of a search, a creation, a contact list). */
    public Map<String, Object> classInfo(SchoolClass c) {
        School school = school(c.schoolId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("class_id", c.classId);
        info.put("class_num", c.classNum);
        info.put("class_name", c.className);
        info.put("class_img_url", c.classImgUrl);
        info.put("class_owner_id", c.classOwnerId);
        info.put("teacher_id", c.teacherId);
        info.put("teacher_name", c.teacherName);
        info.put("school_id", c.schoolId);
        info.put("school_name", school == null ? null : school.name);
        info.put("grade_name", gradeName(c.gradeId));
        return info;
    }

    public School school(int id) {
        for (School s : schools) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The name of a grade code ("51" -> 小学一年级), from the seed's grades. */
    public String gradeName(String code) {
        for (Map.Entry<String, JsonElement> range : object("grades").getAsJsonObject("grade").entrySet()) {
            for (JsonElement grade : range.getValue().getAsJsonArray()) {
                if (grade.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return grade.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    /** The name of a learning range code ("21" -> 小学). */
    public String learnRangeName(String code) {
        for (JsonElement range : object("grades").getAsJsonArray("learnRange")) {
            if (range.getAsJsonObject().get("code").getAsString().equals(code)) {
                return range.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** The user as the new host sends it (bean.UserBean), with the token the app stores from it. */
    public Map<String, Object> userBean(User u, String token) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", u.userId);
        bean.put("phoneNum", u.phoneNum);
        bean.put("userName", u.userName);
        bean.put("userChildName", u.userChildName);
        bean.put("userSex", u.userSex);
        bean.put("userAge", u.userAge);
        bean.put("userAvatarUrl", u.userAvatarUrl);
        bean.put("userParentTypeId", u.userParentTypeId);
        bean.put("level", u.level);
        bean.put("perfect", u.perfect);
        bean.put("accessToken", token);
        School school = school(u.schoolId);
        bean.put("schoolId", u.schoolId);
        bean.put("schoolName", school == null ? null : school.name);
        bean.put("gradeId", u.gradeId);
        bean.put("gradeName", gradeName(u.gradeId));
        bean.put("learnRangeCode", u.learnRangeCode);
        bean.put("learnRangeName", learnRangeName(u.learnRangeCode));
        SchoolClass c = classOf(u);
        bean.put("isJoinClass", c != null);
        if (c != null) {
            School classSchool = school(c.schoolId);
            bean.put("classId", c.classId);
            bean.put("classNum", c.classNum);
            bean.put("className", c.className);
            bean.put("classOwnerId", c.classOwnerId);
            bean.put("cGradeName", gradeName(c.gradeId));
            bean.put("cSchoolId", c.schoolId);
            bean.put("cSchoolName", classSchool == null ? null : classSchool.name);
        }
        return bean;
    }

    /** The user as the old host sends it (bean.UserInfo): user_name is the child's, user_parent_name the parent's. */
    public Map<String, Object> userInfo(User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", u.userId);
        info.put("user_name", u.userChildName);
        info.put("user_parent_name", u.userName);
        info.put("user_avatar_url", u.userAvatarUrl);
        info.put("phone_num", u.phoneNum);
        info.put("user_age", u.userAge);
        info.put("user_sex", u.userSex);
        info.put("user_parent_type_id", u.userParentTypeId);
        info.put("level", u.level);
        info.put("score", u.score);
        School school = school(u.schoolId);
        info.put("school_id", u.schoolId);
        info.put("school_name", school == null ? null : school.name);
        info.put("grade_name", gradeName(u.gradeId));
        SchoolClass c = classOf(u);
        info.put("class_id", c == null ? 0 : c.classId);
        if (c != null) {
            info.put("class_num", c.classNum);
            info.put("class_img_url", c.classImgUrl);
            info.put("teacher_id", c.teacherId);
        }
        return info;
    }

    // ---- SMS codes ----

    /** "Sends" a 6-digit code to the phone: keeps it as the phone's last code and logs it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        if (log) {
            System.out.println("[backend] SMS to " + phone + ": " + code);
        }
        return code;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- files ----

    /** Keeps the file and returns the URL it is served at. */
    public synchronized String putFile(String originalName, String contentType, byte[] data) {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') >= 0) {
            ext = originalName.substring(originalName.lastIndexOf('.'));
        }
        String name = "upload" + nextId() + ext;
        if (contentType == null || contentType.isEmpty() || contentType.equals("application/octet-stream")) {
            contentType = typeOf(ext);
        }
        files.put(name, new StoredFile(contentType, data));
        return url + FILES + name;
    }

    /** The bytes served at url() + "files/" + name, or null. */
    public synchronized byte[] fileData(String name) {
        StoredFile file = files.get(name);
        return file == null ? null : file.data;
    }

    synchronized StoredFile file(String name) {
        return files.get(name);
    }

    private static String typeOf(String ext) {
        switch (ext.toLowerCase()) {
            case ".png":
                return "image/png";
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".gif":
                return "image/gif";
            default:
                return "application/octet-stream";
        }
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
