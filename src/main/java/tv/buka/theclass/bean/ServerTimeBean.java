package tv.buka.theclass.bean;

import java.io.Serializable;

/**
 * The reply of system/serverTime; only its top-level timestamp (ms) is used.
 */
public class ServerTimeBean implements Serializable {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
