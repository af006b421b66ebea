/*
 * Changes the password. The old and new passwords from the constructor are sent as "old_pwd" and
 * under ConstantUtil.NEW_PWD, followed by the putTokenAndDevice values.
 */
package tv.buka.theclass.protocol;

import java.util.Map;

import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.utils.constant.ConstantUtil;

/**
 * 类功能：修改密码
 *
 */

public class ModifyPwdProtocol extends BaseProtocol<Boolean> {

    private String oldPwd;
    private String newPwd;

    public ModifyPwdProtocol(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    protected String getURL() {
        return "user/password.do";
    }

    @Override
    protected Boolean parseFromJson(String json) {
        // Any non-null body counts as success (true). A null body gives null, never false.
        return json != null ? true : null;
    }

    @Override
    protected Map<String, String> getParams() {

        put("old_pwd", oldPwd);
        put(ConstantUtil.NEW_PWD, newPwd);

        putTokenAndDevice();

        return params;
    }
}
