/*
 * Supplies a reusable compose() transformer that subscribes upstream on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.lansaza.rxhttp.interceptor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * 在io线程请求, 在主线程回调
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the request runs, while observeOn moves only the later
                // callbacks.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
