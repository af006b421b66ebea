/*
 * Unsubscribes a subscription only when it is non-null and still subscribed.
 */
package tv.buka.theclass.utils.rx;

import rx.Subscription;

public class RxUtil {


    public static void unSubscribe(Subscription subscription){
        if(subscription!=null){
            if (!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
    }
}
