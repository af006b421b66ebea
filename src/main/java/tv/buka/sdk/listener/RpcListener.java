/*
 * Callback through which each received RPC message reaches a listener.
 */
package tv.buka.sdk.listener;

import tv.buka.sdk.entity.Rpc;

/**
 * RPC消息
 */
public interface RpcListener {

    void onRpcRecv(Rpc rpc);
}
