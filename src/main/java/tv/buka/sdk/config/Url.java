package tv.buka.sdk.config;

import android.net.Uri;

import tv.buka.sdk.BukaSDK;

/**
 * The room server's HTTP addresses, all under BukaSDK.getHost() + "live/".
 */
public class Url {

    public static final Url getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final Url INSTANCE = new Url();
    }

    private String base() {
        return BukaSDK.getInstance().getHost() + "live/";
    }

    private String room(String roomId, String sessionId) {
        return base() + "room/" + Uri.encode(roomId) + "/session/" + Uri.encode(sessionId);
    }

    /**
     * 连接: POST of the LoginBlock json; the reply gives the session id and the push address.
     */
    public String connect() {
        return base() + "connect";
    }

    /**
     * 登录房间: POST of the user block (0x12).
     */
    public String login(String roomId, String sessionId, String organizationCipher) {
        return room(roomId, sessionId) + "/login?organization_cipher=" + Uri.encode(organizationCipher);
    }

    /**
     * 单播 RPC, sent from this session; the receiver is in the block.
     */
    public String rpcUnicast(String sessionId) {
        return base() + "session/" + Uri.encode(sessionId) + "/rpc";
    }

    /**
     * 广播 RPC to the whole room.
     */
    public String rpcBroadcast(String roomId) {
        return base() + "room/" + Uri.encode(roomId) + "/rpc";
    }

    /**
     * 申请 count 个新的流ID.
     */
    public String stream(int count) {
        return base() + "stream/id?count=" + count;
    }

    public String createStream(String roomId, String sessionId, String streamId) {
        return room(roomId, sessionId) + "/stream/" + Uri.encode(streamId) + "/create";
    }

    public String deleteStream(String roomId, String sessionId, String streamId) {
        return room(roomId, sessionId) + "/stream/" + Uri.encode(streamId) + "/delete";
    }
}
