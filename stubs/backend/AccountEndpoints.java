// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

final class AccountEndpoints {

    private static final JsonPrimitive NO_DATA = new JsonPrimitive("");
    /** user/send/code: the captcha picture must be typed first (RegisterActivity, ForgetPwdActivity) */
    private static final int NEED_CAPTCHA = 25;
    private static final Random RANDOM = new Random();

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
            // a phone that was sent a code before gets the next one only with the captcha it was last shown
            if (store.lastSmsCode(phone) != null) {
                JsonObject captcha = captchaOf(store, phone);
                String typed = call.param("captchaCode");
                if (typed == null) {
                    return Reply.fail(NEED_CAPTCHA, "请输入图形验证码", NO_DATA);
                }
                if (captcha == null || !captcha.get("text").getAsString().equals(typed)) {
                    return Reply.fail(NEED_CAPTCHA, "图形验证码错误", NO_DATA);
                }
                store.list("captchas").remove(captcha);
            }
            store.sendSmsCode(phone);
            return Reply.ok("验证码已发送", NO_DATA);
        });

        // the captcha picture of a phone (GetCapCodeProtocol.getShowUrl, loaded as an image): four new digits each time
        server.api("user/getCaptcha", call -> {
            String phone = call.param("phoneNum", "");
            String text = String.format("%04d", RANDOM.nextInt(10000));
            List<JsonObject> captchas = store.list("captchas");
            captchas.remove(captchaOf(store, phone));
            JsonObject captcha = new JsonObject();
            captcha.addProperty("phoneNum", phone);
            captcha.addProperty("text", text);
            captchas.add(captcha);
            if (store.log) {
                System.out.println("[backend] captcha for " + phone + ": " + text);
            }
            return new Store.StoredFile("image/png", captchaPng(text));
        });

        server.api("user/register", call -> {
            Store.User user = register(store, call.param("phoneNum"), call.param("code"), call.param("password", ""));
            return store.userBean(user, store.issueToken(user));
        });

        server.api("user/update/password", call -> {
            resetPassword(store, call.param("phoneNum"), call.param("code"), call.param("password", ""));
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

        // ---- the old host's account calls (the older register, reset and profile screens); same users and codes ----
        server.old("user/code.do", call -> {
            String phone = call.param("phone_num");
            boolean known = phone != null && store.userByPhone(phone) != null;
            if (phone == null || phone.length() != 11) {
                throw new Fail(Fail.MESSAGE, "请输入正确的手机号");
            }
            if ("1".equals(call.param("type")) && known) {
                throw new Fail(Fail.MESSAGE, "该手机号已注册");
            }
            if ("2".equals(call.param("type")) && !known) {
                throw new Fail(Fail.MESSAGE, "该手机号未注册");
            }
            store.sendSmsCode(phone);
            return Reply.done();
        });

        server.old("user/register.do", call -> {
            Store.User user = register(store, call.param("phone_num"), call.param("code"), call.param("pwd", ""));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("token", store.issueToken(user));
            reply.put("user", store.userInfo(user));
            return reply;
        });

        server.old("user/forget.do", call -> {
            resetPassword(store, call.param("phone_num"), call.param("code"), call.param("pwd", ""));
            return Reply.done();
        });

        server.old("user/complete/info.do", call -> {
            Store.User user = call.requireUser();
            user.userChildName = call.param("name");
            user.userName = call.param("parent_name");
            user.userParentTypeId = call.intParam("parent_type_id", 0);
            if (call.param("avatar") != null) {
                user.userAvatarUrl = call.param("avatar");
            }
            return store.userInfo(user);
        });

        server.old("teacher/logout.do", call -> {
            call.requireUser();
            store.dropToken(call.token);
            return Reply.done();
        });
    }

    private static Store.User register(Store store, String phone, String code, String password) {
        if (phone == null || store.userByPhone(phone) != null) {
            throw new Fail(Fail.MESSAGE, "该手机号已注册");
        }
        checkSmsCode(store, phone, code);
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
        return user;
    }

    private static void resetPassword(Store store, String phone, String code, String password) {
        Store.User user = phone == null ? null : store.userByPhone(phone);
        if (user == null) {
            throw new Fail(Fail.MESSAGE, "该手机号未注册");
        }
        checkSmsCode(store, phone, code);
        if (password.length() < 6) {
            throw new Fail(Fail.MESSAGE, "密码必须大于6位");
        }
        user.password = password;
    }

    /** The captcha last drawn for the phone ({phoneNum, text} in the store's "captchas" list), or null. */
    private static JsonObject captchaOf(Store store, String phone) {
        for (JsonObject captcha : store.list("captchas")) {
            if (captcha.get("phoneNum").getAsString().equals(phone)) {
                return captcha;
            }
        }
        return null;
    }

    /** The digits drawn as seven-segment figures, dark on light (no fonts needed). */
    private static byte[] captchaPng(String digits) throws IOException {
        // segments a..g of 0-9
        int[] masks = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int w = 20, h = 36, t = 4, gap = 8;
        BufferedImage image = new BufferedImage(gap + digits.length() * (w + gap), h + 2 * gap,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x2A4D8F));
        for (int i = 0; i < digits.length(); i++) {
            int m = masks[digits.charAt(i) - '0'];
            int x = gap + i * (w + gap), y = gap, mid = y + (h - t) / 2;
            int[][] segments = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2},
                    {x, y + h - t, w, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, mid, w, t}};
            for (int s = 0; s < 7; s++) {
                if ((m & (1 << s)) != 0) {
                    g.fillRect(segments[s][0], segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void checkSmsCode(Store store, String phone, String code) {
        String sent = store.lastSmsCode(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(Fail.MESSAGE, "验证码错误");
        }
    }
}
