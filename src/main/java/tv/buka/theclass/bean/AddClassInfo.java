/*
 * Serializable flag object that says whether a login screen should show.
 */
package tv.buka.theclass.bean;

import java.io.Serializable;

public class AddClassInfo implements Serializable {

    public boolean isLogin = false;

    /**
     * @param isLogin 是否显示登陆界面
     */
    public AddClassInfo(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
