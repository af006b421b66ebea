/*
 * Lazily created holder of a base URL, token and base info, from which createApi builds a new
 * Retrofit service on each call.
 */
package com.lansaza.rxhttp.http;

public class RxHttpUtils {

    private static RxHttpUtils mRxHttpUtils;
    private static String mBaseUrl;
    private static String tokan;
    private static String baseinfo;

    public static RxHttpUtils getInstance() {
        // getInstance clears the token on every call, so setToken must come after getInstance and
        // before createApi. baseinfo is kept.
        tokan = "";
        if (mRxHttpUtils == null) {
            mRxHttpUtils = new RxHttpUtils();
        }
        return mRxHttpUtils;
    }


    public <K> K createApi(Class<K> clazz) {
        return RetrofitClient.getInstance(tokan, baseinfo, mBaseUrl).create(clazz);
    }

    public static void setBaseUrl(String baseUrl) {
        // A null or empty value makes RetrofitClient use its default base URL.
        mBaseUrl = baseUrl;
    }

    public RxHttpUtils setToken(String tokans,String baseinfos) {
        tokan = tokans;
        baseinfo = baseinfos;
        return mRxHttpUtils;
    }
}
