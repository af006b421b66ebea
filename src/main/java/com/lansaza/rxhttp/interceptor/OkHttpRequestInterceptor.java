/*
 * OkHttp interceptor that signs outgoing requests. GET requests get a set of common fields (app
 * key, versions, time token, access token, base info) merged with their query parameters. SignUtil
 * turns the merged set into sig, k and sign values, and only those three replace the query. POST
 * requests with a form body are handled the same way, but the form is replaced by the three
 * values. Methods other than GET and POST, and POST bodies that are not forms, go through
 * unchanged.
 */
package com.lansaza.rxhttp.interceptor;

import android.util.Log;

import com.lansaza.rxhttp.utils.AppUtils;
import com.lansaza.rxhttp.utils.encrypt.RequestParams;
import com.lansaza.rxhttp.utils.encrypt.SignUtil;
import com.lansaza.rxhttp.utils.encrypt.TimeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestInterceptor implements Interceptor {

    /**
     * Sent as appKey in both GET and POST signing.
     */
    public String ANDROID_KEY = "zzzzzzzzzzzzzzzzz";
    private String token;
    private String baseinfo;
    /**
     * Sent as interfaceVersion.
     */
    public String API_VERSION = "2.5.2";

    public OkHttpRequestInterceptor() {
    }

    public OkHttpRequestInterceptor(String tokan, String baseinfo) {
        this.token = tokan;
        this.baseinfo = baseinfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Any other method, such as PUT or DELETE, is passed on unmodified.
        if (request.method().equals("GET")) {
            request = addGetParams(request);
        } else if (request.method().equals("POST")) {
            request = addPostParams(request);
        }
        return chain.proceed(request);
    }

    private Request addGetParams(Request request) {
        HttpUrl.Builder httpUrl = request.url()
                .newBuilder();
        // Stays null if signing throws.
        URL signurl = null;
        RequestParams params = new RequestParams();
        params.put("baseInfo", baseinfo);
        params.put("appKey", ANDROID_KEY);
        params.put("interfaceVersion", API_VERSION);
        params.put("appVersion", AppUtils.getAppVersion());
        params.put("timeToken", String.valueOf(TimeToken.getTimeToken()));
        params.put("userLatlon", "");
        params.put("accessToken", token);

        // 去掉原有的查询部分（没有查询参数时使用完整url）
        String fullUrl = request.url().toString();
        // Everything from the first "?" on is cut off, so the signed URL is the bare path; a URL
        // without "?" is used whole.
        int queryIndex = fullUrl.indexOf("?");
        String url = queryIndex < 0 ? fullUrl : fullUrl.substring(0, queryIndex);
        // Original query parameters are merged into params after the common fields. A query name
        // equal to a common field goes into the same map, so what results depends on how
        // RequestParams handles a repeated key.
        for (int i = 0; i < httpUrl.build().querySize(); i++) {
            params.put(httpUrl.build().queryParameterName(i), httpUrl.build().queryParameterValue(i));
        }
        try {
            String key = SignUtil.signNew(url, params);
            // The new query holds only sig, k and sign; the other parameters travel inside sig,
            // encrypted.
            signurl = new URL(url + "?" + key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request
                .newBuilder()
                .url(signurl)
                .build();
    }

    /**
     * Only FormBody requests are rewritten; any other body, or no body, returns the request
     * unchanged.
     */
    private Request addPostParams(Request request) throws UnsupportedEncodingException {
        if (request.body() instanceof FormBody) {
            FormBody.Builder formBody = new FormBody.Builder();
            FormBody.Builder signFormBody = new FormBody.Builder();
            String url = request.url().toString();
            Log.i("rxhttp", "url" + url);
            FormBody oidFormBody = (FormBody) request.body();
            Request.Builder requestBuilder = request.newBuilder();
            for (int i = 0; i < oidFormBody.size(); i++) {
                formBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                formBody.add("accessToken", token);
                formBody.add("userLatlon", "");
                formBody.add("timeToken", String.valueOf(TimeToken.getTimeToken()));
                formBody.add("baseInfo", baseinfo);
                formBody.add("appKey", ANDROID_KEY);
                formBody.add("interfaceVersion", API_VERSION);
                formBody.add("appVersion", AppUtils.getAppVersion());
            }
            // The merged form is read back into params so SignUtil can join it into a query string
            // in the same way as for GET.
            RequestParams params = new RequestParams();
            for (int j = 0; j < formBody.build().size(); j++) {
                params.put(formBody.build().encodedName(j), formBody.build().encodedValue(j));
            }
            try {
                // The lock matches the one on SignUtil.clientEncrypt. Holding it keeps another
                // thread from signing and overwriting the static sig, k and sign between signNew
                // and the three reads.
                synchronized (SignUtil.class) { // the three values are read back from the sign just made
                    SignUtil.signNew(url, params);
                    signFormBody.add("sig", SignUtil.Sig());
                    signFormBody.add("k", SignUtil.K());
                    signFormBody.add("sign", SignUtil.Sign());
                }
                // The outgoing body holds only sig, k and sign; the plain fields exist only inside
                // the encrypted sig.
                requestBuilder.method(request.method(), signFormBody.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

            request = requestBuilder.build();
        }
        return request;
    }

}
