// Stand-in for the SDK's native server probe (libspeed: measures the way to each media relay server and orders the list).
// No probe here: the list is configuration, one relay at the host of the SDK's server address (BukaSDK.getHost())
// with the ports below. Publish and play try the servers in list order; tests may change the list.
package tv.buka.sdk.jni.speed;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.jni.entity.Server;

public class SpeedJNI {

    public static final int PUBLISH_PORT = 6000;
    public static final int PLAY_PORT = 6001;

    public static List<Server> servers = new ArrayList<Server>();

    static {
        servers.add(new Server(URI.create(BukaSDK.getInstance().getHost()).getHost(), PUBLISH_PORT, PLAY_PORT));
    }
}
