/*
 * A thin wrapper around the default EventBus instance that posts RxInfo events. Registering or
 * unregistering a null subscriber, or repeating either call, has no effect.
 */
package tv.buka.theclass.utils.rx;

import org.greenrobot.eventbus.EventBus;

import tv.buka.theclass.bean.RxInfo;

public class RxBus {
    public static  EventBus getDefault() {
      return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (subscriber != null) {
            // The isRegistered check turns a second register call into a no-op.
            if (!getDefault().isRegistered(subscriber)) {
                getDefault().register(subscriber);
            }
        }
    }


    public static void unregister(Object subscriber) {
        if (subscriber != null) {
            if (getDefault().isRegistered(subscriber)) {
                getDefault().unregister(subscriber);
            }
        }
    }
    public static void post(RxInfo info) {
            getDefault().post(info);
    }


}
