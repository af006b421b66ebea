/*
 * Builds the Retrofit instance behind every API: RxJava call adapter, Gson converter, and an
 * OkHttp client whose first interceptor signs each request with the given token and base info.
 * Every call to getInstance creates a fresh builder and logging interceptor and overwrites the
 * shared static fields, so getClient relies on getInstance having run first.
 */
package com.lansaza.rxhttp.http;

import android.text.TextUtils;

import com.lansaza.rxhttp.interceptor.OkHttpRequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    public static final String baseUrl = "http://v252.api.example/";

    private static Retrofit.Builder retrofitBuilder;

    private static HttpLoggingInterceptor loggingInterceptor;

    private OkHttpRequestInterceptor requestInterceptor;

    /**
     * 获取retrofit
     */
    public static Retrofit getInstance(String tokan, String baseinfo, String url) {
        // 创建retrofit对象
        retrofitBuilder = new Retrofit.Builder()
                // 添加Rx适配器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // Level NONE makes this interceptor pass requests through without logging; it still has to
        // exist, because getClient adds it.
        loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // An empty or null url falls back to the default baseUrl.
        retrofitBuilder
                .baseUrl(TextUtils.isEmpty(url) ? baseUrl : url)
                // 添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create())

                .client(getClient(new OkHttpRequestInterceptor(tokan, baseinfo)));
        return retrofitBuilder.build();
    }

    /**
     * The signing interceptor is added before the logging one, so any logging sees the request
     * already signed. loggingInterceptor is null until getInstance has run. All three timeouts are
     * 20 seconds.
     */
    public static OkHttpClient getClient(Interceptor httpInterceptor) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(httpInterceptor)
                .addInterceptor(loggingInterceptor)
                .readTimeout(20, TimeUnit.SECONDS)//设置超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        return httpClient;
    }
}
