/*
 * Turns each connectivity broadcast into one yes-or-no call on a listener by looking up the active
 * network and reporting whether it is connected.
 */
package tv.buka.theclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports each connectivity broadcast to its listener: whether the phone has a connected network.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private NetContentListener mListener;

    public void setNetContentListener(NetContentListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (mListener != null) {
            // With no active network, info is null and the call reports not connected; without a
            // listener the broadcast is dropped.
            mListener.netContent(info != null && info.isConnected());
        }
    }

    public interface NetContentListener {
        void netContent(boolean isConnected);
    }
}
