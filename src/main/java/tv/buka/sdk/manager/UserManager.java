/*
 * Keeps the local user's identity, the login state and the room's member list, and tells
 * UserListener instances when any of these change. login posts a TLV-encoded UserBlock once a
 * nickname is set and ConnectManager is connected. A successful response sets the login flag,
 * merges the returned users into this list and the returned streams into MediaManager's list, and
 * records the server timestamp before reporting success. Server events arrive through the on*
 * methods, which add, replace or remove members by user id or session id and notify listeners.
 * logout and onDisconnected clear the list and the flag.
 */
package tv.buka.sdk.manager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.User;
import tv.buka.sdk.entity.block.NumBlock;
import tv.buka.sdk.entity.block.SessionBlock;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.block.UserBlock;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.listener.UserListener;
import tv.buka.sdk.utils.HttpUtils;
import tv.buka.sdk.utils.ResponseUtils;

public class UserManager extends Manager<UserListener> implements NetWorkListener {
    private final String TAG = "UserManager";
    /**
     * Tag for the login post; success callbacks with any other tag change nothing here.
     */
    private final int TAG_REQUEST_LOGIN = 1;
    /**
     * Members currently known in the room, kept free of repeated user ids on insertion;
     * getUserList returns this same list object, so callers see later changes.
     */
    private ArrayList<User> mUserList = new ArrayList<>();
    /**
     * Server timestamp from the last login response that carried one; 0 until then.
     */
    private long mTimestamp;
    /**
     * Set only by a successful login response; cleared by logout and onDisconnected.
     */
    private boolean isLogin = false;

    /* 用户信息 */
    /**
     * 用户ID
     */
    private String mUserId;

    /**
     * 登录ID
     */
    private String mLoginId;

    /**
     * 角色
     */
    private int mRole;

    /**
     * 用户昵称
     */
    private String mUserNickname;

    public static final UserManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    /**
     * 登录
     */
    public boolean login() {
        // Both preconditions fail with false and no callback; true only means the asynchronous
        // request was started, and the outcome reaches listeners later through onUserLoginSuccess
        // or onUserLoginError.
        if (!check()) {
            return false;
        }
        if (!ConnectManager.getInstance().isConnect()) {
            return false;
        }
        HttpUtils.startPostAsyncRequest(Url.getInstance().login(ConnectManager.getInstance().getRoomId(), ConnectManager.getInstance().getSessionId(), BukaSDK.getInstance().getOrganizationCipher()),
                new UserBlock(ConnectManager.getInstance().getSessionId(), getUserId(),
                        getLoginId(), getRole(), getUserNickname()).tlv('\u0012'), TAG_REQUEST_LOGIN, this);
        return true;
    }

    /**
     * Clears members, MediaManager's streams and the flag, but leaves the connection and the
     * stored identity fields as they were.
     */
    public void logout() {
        getInstance().clearUserList();
        MediaManager.getInstance().clearStreamList();
        isLogin = false;
    }

    public boolean isLogin() {
        // Needs both the flag and a live connection, so a dropped connection reads as logged out
        // even before onDisconnected clears the flag.
        return isLogin && ConnectManager.getInstance().isConnect();
    }

    /**
     * 前期检查 判断登录前的必要条件
     *
     * @return true 通过
     */
    private boolean check() {
        // Only a non-null nickname is required; an empty string passes.
        boolean ret = getUserNickname() != null;
        if (!ret) {
            setUserNickname(null);
        }
        return ret;
    }

    /**
     * 成员列表
     */
    public List<User> getUserList() {
        return mUserList;
    }

    /**
     * 清空列表
     */
    private void clearUserList() {
        // Every listener gets onUserChanged before any listener gets onUserNumChanged(0).
        mUserList.clear();
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onUserChanged();
        }
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onUserNumChanged(0);
        }
    }

    public void onDisconnected() {
        isLogin = false;
        clearUserList();
    }

    /**
     * 有成员退出房间
     */
    public void onUserOut(SessionBlock sessionBlock) {
        // Removes at most the first member with a matching session id; if none matches, listeners
        // still get onUserOut with null, then onUserChanged.
        synchronized (mUserList) {
            User user = null;
            for (int i = 0; i < mUserList.size(); i++) {
                User u = mUserList.get(i);
                if (u.getSessionId().equals(sessionBlock.getSessionId())) {
                    user = mUserList.remove(i);
                    break;
                }
            }
            for (int i = 0; i < mListenerList.size(); i++) {
                mListenerList.get(i).onUserOut(user);
                mListenerList.get(i).onUserChanged();
            }
        }
        // If the departing session is this client's own, the connection is dropped after listeners
        // have been told.
        if (sessionBlock.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
            ConnectManager.getInstance().disconnect();
        }
    }

    /**
     * 有成员进入房间
     */
    public void onUserIn(UserBlock user) {
        // The same user id under a different session means this account joined from elsewhere:
        // listeners get onUserOff and the connection is dropped, leaving the list untouched.
        if (user.getUserId().equals(getUserId()) && !user.getSessionId().equals(ConnectManager.getInstance().getSessionId())) {
            for (int m = 0; m < mListenerList.size(); m++) {
                mListenerList.get(m).onUserOff();
            }
            ConnectManager.getInstance().disconnect();
            return;
        }
        // A user id already listed is ignored, so a repeated join event adds no duplicate and
        // fires no callbacks.
        boolean isHaveThis = false;
        for (User u : mUserList) {
            if (u.getUserId().equals(user.getUserId())) {
                isHaveThis = true;
                break;
            }
        }
        if (!isHaveThis) {
            User u = user.bean();
            mUserList.add(u);
            for (int i = 0; i < mListenerList.size(); i++) {
                mListenerList.get(i).onUserIn(u);
                mListenerList.get(i).onUserChanged();
            }
        }
    }

    /**
     * 有成员信息改变
     */
    public void onUserChange(UserBlock user) {
        synchronized (mUserList) {
            for (int i = 0; i < mUserList.size(); i++) {
                User u = mUserList.get(i);
                if (u.getUserId().equals(user.getUserId())) {
                    // Inserting the new bean at i shifts the old entry to i + 1, which is then
                    // removed, so the member keeps its position: with [A, B, C] and B changed, the
                    // list becomes [A, B', C]. Listeners get onUserChanged even when no id
                    // matched.
                    mUserList.add(i, user.bean());
                    mUserList.remove(i + 1);
                    break;
                }
            }
            for (int i = 0; i < mListenerList.size(); i++) {
                mListenerList.get(i).onUserChanged();
            }
        }
    }

    /**
     * Passes on the server's count as received; it is not derived from the size of mUserList.
     */
    public void onUserNumChange(NumBlock numBlock) {
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onUserNumChanged(numBlock.getNumUser());
        }
    }

    /**
     * Disconnects first, then tells listeners.
     */
    public void onUserLoginError() {
        ConnectManager.getInstance().disconnect();
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onUserLoginError();
        }
    }

    public void onUserLoginSuccess() {
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onUserLoginSuccess();
        }
    }

    @Override
    public void GB_requestDidSuccess(String result, int tag) {
        // Success handling needs both a successful response according to ResponseUtils and the
        // login tag. A rejected login response, or a JSONException while parsing, falls through to
        // onUserLoginError below.
        if (ResponseUtils.isSuccessStr(result) && tag == TAG_REQUEST_LOGIN) {
            isLogin = true;
            JSONObject obj = ResponseUtils.getJSONObjectData(result);
            try {
                if (obj.has("user_list")) {
                    JSONArray arr = obj.getJSONArray("user_list");
                    boolean isChange = false;
                    for (int i = 0; i < arr.length(); i++) {
                        String str = arr.getString(i);
                        // Empty entries are skipped. Every other entry is parsed as a UserBlock
                        // and added only if its user id is not already listed, and one
                        // onUserChanged covers the whole batch.
                        if (str.length() != 0) {
                            UserBlock userB = new UserBlock(str);
                            boolean isHaveThis = false;
                            for (User u : mUserList) {
                                if (u.getUserId().equals(userB.getUserId())) {
                                    isHaveThis = true;
                                    break;
                                }
                            }
                            if (!isHaveThis) {
                                mUserList.add(userB.bean());
                                isChange = true;
                            }
                        }
                    }
                    if (isChange) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            mListenerList.get(i).onUserChanged();
                        }
                    }
                }

                if (obj.has("stream_list")) {
                    JSONArray arr = obj.getJSONArray("stream_list");
                    boolean isChange = false;
                    for (int i = 0; i < arr.length(); i++) {
                        String str = arr.getString(i);
                        if (str.length() != 0) {
                            StreamBlock streamB = new StreamBlock(str);
                            boolean isHaveThis = false;
                            for (Stream s : MediaManager.getInstance().getStreamList()) {
                                // Streams are matched with MediaManager.isSameStream and appended
                                // straight to MediaManager's own list, then onStreamChanged is
                                // called once if any stream was added.
                                if (MediaManager.getInstance().isSameStream(s, streamB.bean())) {
                                    isHaveThis = true;
                                    break;
                                }
                            }
                            if (!isHaveThis) {
                                MediaManager.getInstance().getStreamList().add(streamB.bean());
                                isChange = true;
                            }
                        }
                    }
                    if (isChange) {
                        MediaManager.getInstance().onStreamChanged();
                    }
                }

                // A response without a timestamp leaves the previous value in place.
                if (obj.has("timestamp")) {
                    setTimestamp(obj.getLong("timestamp"));
                }
                // Runs only after both lists and the timestamp are applied, so listeners already
                // see the merged state.
                onUserLoginSuccess();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (tag == TAG_REQUEST_LOGIN) {
            onUserLoginError();
        }
    }

    @Override
    public void GB_requestDidFailed(int tag) {
        // A transport failure of the login post is reported to listeners the same way as a
        // rejected login.
        if (tag == TAG_REQUEST_LOGIN) {
            onUserLoginError();
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        this.mRole = role;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String userNickname) {
        this.mUserNickname = userNickname;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }
}
