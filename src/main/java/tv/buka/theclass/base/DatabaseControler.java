/*
 * Runs a paged query through a HelperGetter on a new thread and delivers the resulting list on the
 * main thread. Callbacks are wrapped the same way as in the network protocols. page and pageSize
 * are set fluently before execute, default to page 0 of 20 items, and are passed unchanged to
 * getData. A null list from the helper becomes an error, and the helper's finish is called once
 * the result has been signalled.
 */
package tv.buka.theclass.base;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.ToastUtil;

public class DatabaseControler<T> {

    static final String TAG = "";
    String mErrorMsg = "";
    private HelperGetter helpper;
    List<T> datas;
    private int page = 0;
    private int pageSize = 20;

    public DatabaseControler(HelperGetter helpper) {

        this.helpper = helpper;
    }

    /**
     * Returns this so calls chain, e.g. new
     * DatabaseControler<>(h).page(2).pageSize(10).execute(cb).
     */
    public DatabaseControler<T> page(int page) {
        this.page = page;
        return this;
    }

    public DatabaseControler<T> pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public List<T> load() {

        //模拟加载过程中的毫秒延时
        try {
            // Blocks the worker thread for 600 ms before each query.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return helpper.getData(page, pageSize);

    }

    public Subscription execute(final Action1<List<T>> success) {
        return execute(null, success, null, null);
    }


    public Subscription execute(final Action1<List<T>> success, final Action1<Throwable> failed) {
        return execute(null, success, failed, null);
    }


    public Subscription execute(final Action0 start, final Action1<List<T>> success, final Action1<Throwable> error, final Action0 complete) {
        Subscriber<List<T>> subscriber = new Subscriber<List<T>>() {
            @Override
            public void onStart() {
                if (start != null) {
                    start.call();
                }
            }

            @Override
            public void onCompleted() {
                if (complete != null) {
                    complete.call();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (error != null) {
                    try {
                        error.call(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // With no error callback, a MyException is toasted and anything else is
                    // logged.
                    if (e instanceof MyException) {
                        ToastUtil.showToast(e.toString());
                    } else {
                        LogUtil.e(TAG, e);
                    }

                }
            }

            @Override
            public void onNext(List<T> t) {
                try {
                    // Exceptions from the success callback are printed and not routed to onError.
                    success.call(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return execute(subscriber);
    }


    public Subscription execute(final Subscriber<List<T>> subscriber) {

        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                // load runs on Schedulers.newThread, so the sleep and the query never block the
                // main thread.
                List<T> resultData = load();

                if (resultData != null) {
                    subscriber.onNext(resultData);
                } else {
                    // The first null result reports the initial message; the field is then set to
                    // the default for later failures.
                    subscriber.onError(new MyException(mErrorMsg));
                    mErrorMsg = "系统错误";
                    LogUtil.e("logerror", "msg = " + mErrorMsg);
                }
                subscriber.onCompleted();
                // Reached only when load returns; an exception from load skips finish.
                helpper.finish();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
