/*
 * Updates the user profile and stores the returned UserInfo locally. The with- methods work in two
 * ways: parent name, student name and age go into params at once, while gender and avatar are held
 * in fields and written only when getParams runs.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.UserInfo;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantUtil;
import tv.buka.theclass.utils.json.GsonUtil;

/**
 * 类功能：修改用户信息
 *
 */

public class ModifyInfoProtocol extends BaseProtocol<UserInfo> {

    /**
     * -1 is the value sent as "sex" when withGender is never called.
     */
    private int gender = -1;
    private String parentName;
    private String name;
    private String avatar;

    public ModifyInfoProtocol withGender(int gender) {
        this.gender = gender;
        return this;
    }

    public ModifyInfoProtocol withParentName(String parentName) {
        put("parent_name", parentName);
        return this;
    }

    public ModifyInfoProtocol withStudentName(String name) {
        put(ConstantUtil.NAME, name);
        return this;
    }

    public ModifyInfoProtocol withStudentAge(int age) {
        put("age", age);
        return this;
    }
    public ModifyInfoProtocol withAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    protected String getURL() {
        return "user/update/info.do";
    }

    @Override
    protected UserInfo parseFromJson(String json) {
        // Only a non-null decoded user is saved through UserUtil, so a failed decode leaves the
        // locally stored copy untouched by this call.
        UserInfo user = GsonUtil.json2Bean(json, UserInfo.class);
        if (user != null)
            UserUtil.saveUserInfo2Local(user);
        return user;
    }

    @Override
    protected Map<String, String> getParams() {
        put("sex", gender);
        put("avatar", avatar);

        putTokenAndDevice();

        return params;
    }
}
