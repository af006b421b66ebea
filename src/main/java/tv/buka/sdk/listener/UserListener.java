package tv.buka.sdk.listener;

import tv.buka.sdk.entity.User;

/**
 * 房间成员事件
 */
public interface UserListener {

    void onUserLoginSuccess();

    void onUserLoginError();

    void onUserNumChanged(int num);

    void onUserIn(User user);

    /**
     * @param user the member who left, or null when the session was not in the list
     */
    void onUserOut(User user);

    /**
     * 同一账号在其他地方登录
     */
    void onUserOff();

    void onUserChanged();
}
