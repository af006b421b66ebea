package tv.buka.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.block.LoginBlock;
import tv.buka.sdk.entity.block.NumBlock;
import tv.buka.sdk.entity.block.RpcBlock;
import tv.buka.sdk.entity.block.SessionBlock;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.block.UserBlock;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.utils.HttpUtils;
import tv.buka.sdk.utils.ResponseUtils;

/**
 * The connection to a room. connect() posts the LoginBlock to Url.connect(), whose reply gives a
 * session id and the address of the push socket. The socket is opened and greeted with the session
 * id (0x10); once the server answers with the same id (0x01) the connection is up and
 * UserManager.login() runs. From then on every frame the server pushes is handed, on the main
 * thread, to the manager it concerns. The connection ends with disconnect(), or when the socket
 * drops, with the same teardown.
 */
public class ConnectManager implements NetWorkListener {
    private final String TAG = "ConnectManager";
    private final int TIMEOUT = 10000;

    /* 推送帧类型 */
    private static final char TYPE_HELLO = '\u0010';
    private static final char TYPE_WELCOME = '\u0001';
    private static final char TYPE_RPC = '\u0013';
    private static final char TYPE_USER_IN = '\u0021';
    private static final char TYPE_USER_OUT = '\u0022';
    private static final char TYPE_USER_CHANGE = '\u0023';
    private static final char TYPE_USER_NUM = '\u0024';
    private static final char TYPE_STREAM_CREATED = '\u0031';
    private static final char TYPE_STREAM_DESTROYED = '\u0032';

    private volatile String mRoomId;
    private volatile String mSessionId;
    private volatile boolean isConnect = false;
    private boolean isConnecting = false;
    /**
     * Counts the connections; a request reply, a socket or a frame belongs to the connection it was
     * started for and is dropped once that one has ended.
     */
    private int mConnection = 0;
    private Socket mSocket;

    public static final ConnectManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final ConnectManager INSTANCE = new ConnectManager();
    }

    /**
     * 连接房间. Does nothing while this room is connected or connecting; another room's connection is
     * ended first. A connection that fails ends in UserListener.onUserLoginError.
     */
    public void connect(String roomId, String userId, String loginId, String userNickname, int role) {
        synchronized (this) {
            if ((isConnect || isConnecting) && roomId.equals(mRoomId)) {
                return;
            }
        }
        disconnect();

        UserManager.getInstance().setUserId(userId);
        UserManager.getInstance().setLoginId(loginId);
        UserManager.getInstance().setUserNickname(userNickname);
        UserManager.getInstance().setRole(role);

        int connection;
        synchronized (this) {
            mRoomId = roomId;
            isConnecting = true;
            connection = ++mConnection;
        }
        String login = new LoginBlock(BukaSDK.getInstance().getOrganizationCipher(), userId, loginId, roomId,
                userNickname, role).json();
        HttpUtils.startPostAsyncRequest(Url.getInstance().connect(), utf8(login), connection, this);
    }

    /**
     * 断开连接. Safe to call at any time and from a callback of this connection; does nothing when
     * there is no connection.
     */
    public void disconnect() {
        Socket socket;
        synchronized (this) {
            if (!isConnect && !isConnecting) {
                return;
            }
            mConnection++;
            isConnect = false;
            isConnecting = false;
            mSessionId = null;
            socket = mSocket;
            mSocket = null;
        }
        close(socket);
        UserManager.getInstance().onDisconnected();
    }

    public boolean isConnect() {
        return isConnect;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    private synchronized boolean isCurrent(int connection) {
        return connection == mConnection;
    }

    /**
     * The reply of the connect request; its tag is the connection it was sent for.
     */
    @Override
    public void GB_requestDidSuccess(String result, int tag) {
        if (!isCurrent(tag)) {
            return;
        }
        if (ResponseUtils.isSuccessStr(result)) {
            JSONObject data = ResponseUtils.getJSONObjectData(result);
            String sessionId = data.optString("session_id", null);
            int port = data.optInt("port");
            if (sessionId != null && port > 0) {
                new PushThread(tag, data.optString("ip"), port, sessionId).start();
                return;
            }
        }
        UserManager.getInstance().onUserLoginError();
    }

    @Override
    public void GB_requestDidFailed(int tag) {
        if (isCurrent(tag)) {
            UserManager.getInstance().onUserLoginError();
        }
    }

    private void onConnected(String sessionId) {
        synchronized (this) {
            mSessionId = sessionId;
            isConnecting = false;
            isConnect = true;
        }
        if (!UserManager.getInstance().login()) {
            UserManager.getInstance().onUserLoginError();
        }
    }

    /**
     * The socket failed or ended: before the server's welcome that is a failed login, after it a
     * dropped connection.
     */
    private void onLost() {
        if (isConnect) {
            disconnect();
        } else {
            UserManager.getInstance().onUserLoginError();
        }
    }

    private void dispatch(PackageManager.Tlv tlv) {
        String value = tlv.getValue();
        switch (tlv.getType()) {
            case TYPE_USER_IN:
                UserManager.getInstance().onUserIn(new UserBlock(value));
                break;
            case TYPE_USER_OUT:
                UserManager.getInstance().onUserOut(new SessionBlock(value));
                break;
            case TYPE_USER_CHANGE:
                UserManager.getInstance().onUserChange(new UserBlock(value));
                break;
            case TYPE_USER_NUM:
                UserManager.getInstance().onUserNumChange(new NumBlock(value));
                break;
            case TYPE_RPC:
                RPCManager.getInstance().onRPC(new RpcBlock(value));
                break;
            case TYPE_STREAM_CREATED:
                MediaManager.getInstance().onStreamCreated(new StreamBlock(value));
                break;
            case TYPE_STREAM_DESTROYED:
                MediaManager.getInstance().onStreamDestroyed(new StreamBlock(value));
                break;
            default:
                // chat (0x11) and unknown frames have no receiver
                break;
        }
    }

    /**
     * Runs the task on the main thread if the connection is still the current one then.
     */
    private void post(final int connection, final Runnable task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(connection)) {
                    task.run();
                }
            }
        });
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the push socket, greets the server and reads frames until the socket ends.
     */
    private class PushThread extends Thread {
        private final int connection;
        private final String ip;
        private final int port;
        private final String sessionId;

        PushThread(int connection, String ip, int port, String sessionId) {
            super("buka-push");
            setDaemon(true);
            this.connection = connection;
            this.ip = ip;
            this.port = port;
            this.sessionId = sessionId;
        }

        @Override
        public void run() {
            Socket socket = new Socket();
            synchronized (ConnectManager.this) {
                if (connection != mConnection) {
                    return;
                }
                mSocket = socket;
            }
            try {
                socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
                OutputStream out = socket.getOutputStream();
                out.write(PackageManager.getInstance().writeTlv(TYPE_HELLO, session(sessionId)));
                out.flush();

                InputStream in = new BufferedInputStream(socket.getInputStream());
                PackageManager.Tlv tlv = PackageManager.getInstance().readTlv(in);
                if (tlv == null || tlv.getType() != TYPE_WELCOME
                        || !sessionId.equals(new SessionBlock(tlv.getValue()).getSessionId())) {
                    throw new IOException("session " + sessionId + " refused");
                }
                post(connection, new Runnable() {
                    @Override
                    public void run() {
                        onConnected(sessionId);
                    }
                });

                while ((tlv = PackageManager.getInstance().readTlv(in)) != null) {
                    final PackageManager.Tlv frame = tlv;
                    post(connection, new Runnable() {
                        @Override
                        public void run() {
                            dispatch(frame);
                        }
                    });
                }
            } catch (IOException e) {
                Log.e(TAG, "push " + ip + ":" + port + ": " + e);
            } finally {
                close(socket);
            }
            post(connection, new Runnable() {
                @Override
                public void run() {
                    onLost();
                }
            });
        }

        private String session(String sessionId) {
            JSONObject json = new JSONObject();
            try {
                json.put("session_id", sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
