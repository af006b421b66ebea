/*
 * An RxJava subscriber base for replies that carry a code and a message. Each Subscriber callback
 * forwards to its doOn* step, which sorts the outcome into one of three abstract hooks: success,
 * server error or request error.
 */
package com.lansaza.rxhttp.http;

import com.lansaza.rxhttp.base.ISubscriber;
import com.lansaza.rxhttp.base.RxBaseData;

import java.io.IOException;

import rx.Subscriber;

public abstract class CommonSubscriber<T extends RxBaseData> extends Subscriber<T> implements ISubscriber<T> {

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e);
    }

    @Override
    public void onCompleted() {
        doOnCompleted();
    }

    @Override
    public void doOnNext(T t) {
        // A reply whose code is not RxBaseData.OK still arrives through onNext, so it goes to
        // onServerError rather than onError.
        if (t.code == RxBaseData.OK) {
            onSuccess(t);
        } else {
            doServerError(t.message, t.code);
        }
    }

    @Override
    public void doOnError(Throwable mThrowable) {
        mThrowable.printStackTrace();
        // This calls the String overload, not onError(Throwable). An IOException gets the fixed
        // network prompt instead of its own message.
        onError(mThrowable instanceof IOException ? "请检查网络!" : mThrowable.getMessage());
    }

    @Override
    public void doServerError(String mMessage, int mErrorCode) {
        onServerError(mMessage, mErrorCode);
    }

    @Override
    public void doOnCompleted() {
    }

    /**请求异常(网络或解析出错)**/
    protected abstract void onError(String errorMsg);

    /**服务器返回错误码**/
    protected abstract void onServerError(String err, int code);

    /**请求成功且code为OK**/
    protected abstract void onSuccess(T t);
}
