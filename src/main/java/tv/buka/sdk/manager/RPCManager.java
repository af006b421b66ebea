/*
 * Sends RPC messages over HTTP, either to one receiver or to the whole room, and passes incoming
 * RPC blocks on to registered listeners. Both send methods post only while UserManager reports a
 * logged-in, connected user. Each request body is a TLV-encoded RpcBlock built from the current
 * session and user identity. Responses come back through the NetWorkListener callbacks, where the
 * request tag tells a unicast send from a broadcast.
 */
package tv.buka.sdk.manager;

import android.util.Log;

import tv.buka.sdk.config.Url;
import tv.buka.sdk.entity.block.RpcBlock;
import tv.buka.sdk.listener.NetWorkListener;
import tv.buka.sdk.listener.RpcListener;
import tv.buka.sdk.utils.HttpUtils;

public class RPCManager extends Manager<RpcListener> implements NetWorkListener {
    /**
     * Request tags handed to HttpUtils and echoed back in the callbacks; they must stay distinct
     * so GB_requestDidSuccess can tell the two sends apart.
     */
    private final int TAG_REQUEST_BROADCAST = 1;
    private final int TAG_REQUEST_UNICAST  =2 ;


    public static final RPCManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * INSTANCE is created the first time getInstance touches this holder class, and JVM class
     * initialisation runs that creation once.
     */
    private static class LazyHolder {
        private static final RPCManager INSTANCE = new RPCManager();
    }

    /**
     * 发送消息给指定用户
     *
     * @param receiverId       指定接收人。
     * @param message          要发送的消息。
     * @param type             消息类型。
     * @param executeTimestamp 消息执行的时间戳。
     *
     */
    public boolean sendRpcMsg(String receiverId, String message, int type, Long executeTimestamp) {
        // Returns false without sending when not logged in or not connected; true only means the
        // asynchronous post was started, not that the message was delivered.
        if(!UserManager.getInstance().isLogin()){
            return false;
        }

        HttpUtils.startPostAsyncRequest(Url.getInstance().rpcUnicast(ConnectManager.getInstance().getSessionId()),
                new RpcBlock(ConnectManager.getInstance().getSessionId(), UserManager.getInstance().getUserId(), UserManager.getInstance().getLoginId(), UserManager.getInstance().getRole(), UserManager.getInstance().getUserNickname(), ConnectManager.getInstance().getSessionId(), receiverId, message, type, executeTimestamp).tlv(), TAG_REQUEST_UNICAST, this);
        return true;
    }

    /**
     * 广播消息给全部用户
     *
     * @param message          要发送的消息。
     * @param type             消息类型。
     * @param executeTimestamp 消息执行的时间戳。
     *
     */
    public boolean sendRpcMsg(String message, int type, Long executeTimestamp) {
        if(!UserManager.getInstance().isLogin()){
            return false;
        }

        // The broadcast URL is keyed by room id rather than session id, and the receiver slot of
        // the block is null.
        HttpUtils.startPostAsyncRequest(Url.getInstance().rpcBroadcast(ConnectManager.getInstance().getRoomId()),
                new RpcBlock(ConnectManager.getInstance().getSessionId(), UserManager.getInstance().getUserId(), UserManager.getInstance().getLoginId(), UserManager.getInstance().getRole(), UserManager.getInstance().getUserNickname(), ConnectManager.getInstance().getSessionId(), null, message, type, executeTimestamp).tlv(), TAG_REQUEST_BROADCAST, this);
        return true;
    }


    /**
     * Hands the bean of the received block to every registered listener, in list order.
     */
    public void onRPC(RpcBlock rpc) {
        for (int i = 0; i < mListenerList.size(); i++) {
            mListenerList.get(i).onRpcRecv(rpc.getBean());
        }
    }




    @Override
    public void GB_requestDidSuccess(String result, int tag) {
        // Success responses are only logged; the result is not passed to any listener.
        if(tag==TAG_REQUEST_BROADCAST){
            Log.e("TAG_REQUEST_BROADCAST", "res:" + result);
        }
        if(tag==TAG_REQUEST_UNICAST){
            Log.e("TAG_REQUEST_UNICAST", "res:" + result);
        }
    }

    @Override
    public void GB_requestDidFailed(int tag) {

    }


}
