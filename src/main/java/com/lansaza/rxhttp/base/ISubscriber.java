/*
 * Callbacks one request reports to: a parsed success, a thrown error, a server error code and the
 * end of the request.
 */
package com.lansaza.rxhttp.base;

public interface ISubscriber<T extends RxBaseData> {
     /**请求成功调用此方法**/
     void doOnNext(T t);
     /**请求产生异常(包括请求服务器异常，和请求服务器出错)调用此方法**/
     void doOnError(Throwable mThrowable);
     /**请求成功，但是服务器返回错误码时调用此方法**/
     void doServerError(String mMessage, int mErrorCode);
     /**请求结束调用此方法**/
     void doOnCompleted();
}
