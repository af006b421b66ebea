// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountEndpoints {

    private static final JsonPrimitive NO_DATA = new JsonPrimitive("");

    static void register(BackendServer server) {
        final Store store = server.store();

        // ---- SMS code: type 1 register (the phone must be new), 2 reset the password (it must be known) ----
        // GetMessageProtocol reads data as a string, so every reply of this one carries data "".
        server.api("user/send/code", call -> {
            String phone = call.param("phoneNum");
            boolean known = phone != null && store.userByPhone(phone) != null;
            if (phone == null || phone.length() != 11) {
                return Reply.fail(Fail.MESSAGE, "请输入正确的手机号", NO_DATA);
            }
            if (call.intParam("type", 0) == 1 && known) {
                return Reply.fail(Fail.MESSAGE, "该手机号已注册", NO_DATA);
            }
            if (call.intParam("type", 0) == 2 && !known) {
                return Reply.fail(Fail.MESSAGE, "该手机号未注册", NO_DATA);
            }
            store.sendSmsCode(phone);
            return Reply.ok("验证码已发送", NO_DATA);
        });

        server.api("user/register", call -> {
            String phone = call.param("phoneNum");
            if (phone == null || store.userByPhone(phone) != null) {
                throw new Fail(Fail.MESSAGE, "该手机号已注册");
            }
            checkSmsCode(store, phone, call.param("code"));
            String password = call.param("password", "");
            if (password.length() < 6) {
                throw new Fail(Fail.MESSAGE, "密码必须大于6位");
            }
            Store.User user = new Store.User();
            user.userId = store.nextId();
            user.phoneNum = phone;
            user.password = password;
            synchronized (store) {
                store.users.add(user);
            }
            return store.userBean(user, store.issueToken(user));
        });

        server.api("user/update/password", call -> {
            String phone = call.param("phoneNum");
            Store.User user = phone == null ? null : store.userByPhone(phone);
            if (user == null) {
                throw new Fail(Fail.MESSAGE, "该手机号未注册");
            }
            checkSmsCode(store, phone, call.param("code"));
            String password = call.param("password", "");
            if (password.length() < 6) {
                throw new Fail(Fail.MESSAGE, "密码必须大于6位");
            }
            user.password = password;
            return Reply.ok("密码修改成功", null);
        });

        // ---- the profile ----
        server.api("user/append/info", call -> {
            Store.User user = call.requireUser();
            user.userChildName = call.param("childName");
            user.userName = call.param("parentName");
            user.userParentTypeId = call.intParam("parentType", 0);
            user.learnRangeCode = call.param("learnType");
            user.gradeId = call.param("gradeId");
            user.schoolId = call.intParam("schoolId", 0);
            user.perfect = 1;
            return store.userBean(user, call.token);
        });

        server.api("school/list", call -> {
            call.requireUser();
            String range = call.param("learnRange", "");
            String keyword = call.param("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Store.School school : store.schools) {
                if (school.learnRange.equals(range) && school.name.contains(keyword)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", school.id);
                    item.put("name", school.name);
                    found.add(item);
                }
            }
            return found;
        });
    }

    private static void checkSmsCode(Store store, String phone, String code) {
        String sent = store.lastSmsCode(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(Fail.MESSAGE, "验证码错误");
        }
    }
}
