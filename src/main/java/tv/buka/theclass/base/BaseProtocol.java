/*
 * Base for a JSON-over-POST request: subclasses supply the path, the parameter map and a parser.
 * execute runs load on an io thread and delivers the parsed result on the main thread. load posts
 * the params as a JSON body and falls back to a per-class ACache entry when the reply is empty. It
 * then screens the reply with checkJson and parses it. mErrorMsg is shared between checkJson,
 * which stores a failure reason, and execute, which reports it when the parser returns null and
 * then resets it.
 */
package tv.buka.theclass.base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.ACache;
import tv.buka.theclass.utils.AppUtil;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.constant.ConstantNetUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.json.JSON_TYPE;
import tv.buka.theclass.utils.json.JsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class BaseProtocol<T> {

    private String mErrorMsg = "系统错误";
    protected final String TAG = getClass().getSimpleName();
    protected Map<String, String> params = getDefaultParams();

    /**
     * 子类别负责实现这个url拼接
     *
     * @return
     */
    protected abstract String getURL();

    /**
     * 加载本地和网络数据
     *
     * @return
     */
    public final T load() {
        // Network I/O must run off the main thread; execute satisfies this by subscribing on
        // Schedulers.io.
        if (UIUtil.isRunInMainThread()) {
            throw new IllegalStateException("不能运行在主线程");
        }
        String json = loadFromNet();
        LogUtil.d("nettag", " \napi= " + getWholeUrl() + " \nbody = " + getLogStr() + " \nget net json = " + json);
        if (!StringUtil.isEmpty(json)) {
            saveToLocal(json);
        } else {
            // The cache is read whatever canCache returns.
            json = loadFromLocal();
        }


        // A rejected reply reaches parseFromJson as null, so parsers must handle null input.
        return parseFromJson(checkJson(json));
    }

    private String getLogStr() {
        // Turns the JSON body into query style for logging only: {"a":"1","b":"2"} becomes
        // {"a=1&b=2"}, with the braces and outer quotes left in place.
        return getRequestBody(getParams()).trim().replaceAll("\":\"", "=").replaceAll("\",\"", "&");
    }

    public Subscription execute(final Action1<T> success) {
        return execute(null, success, null, null);
    }


    public Subscription execute(final Action1<T> success, final Action1<Throwable> failed) {
        return execute(null, success, failed, null);
    }


    public Subscription execute(final Action0 start, final Action1<T> success, final Action1<Throwable> error, final Action0 complete) {
        Subscriber<T> subscriber = new Subscriber<T>() {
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
                    // With no error callback, a MyException is shown as a toast and other errors
                    // are only logged.
                    if (e instanceof MyException) {
                        ToastUtil.showToast(e.toString());
                    } else {
                        LogUtil.e(TAG, e);
                    }
                }
            }

            @Override
            public void onNext(T t) {
                try {
                    // Exceptions from the success callback are printed and swallowed, never
                    // reaching onError.
                    success.call(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return execute(subscriber);
    }


    public Subscription execute(final Subscriber<T> subscriber) {

        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T resultData = load();

                if (resultData != null) {
                    subscriber.onNext(resultData);
                } else {

                    // A null parse result becomes an error carrying the last message set by
                    // checkJson. The default message is then restored for the next request.
                    subscriber.onError(new MyException(mErrorMsg));
                    mErrorMsg = "系统错误";

                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 表示是否需要缓存到本地
     *
     * @return
     */
    protected boolean canCache() {
        return false;
    }

    /**
     * 托付特定的子类去实现
     *
     * @return 需要解析的参数都已经写入到params中了
     */
    protected abstract Map<String, String> getParams();

    /**
     * 通过网络获取json
     *
     * @return
     */
    protected String loadFromNet() {

        String url = getWholeUrl();

        // The body comes from getParams, while getTestUrlAndParams reads the params field; the two
        // match only when getParams returns that field.
        Map<String, String> params = getParams();
        // Called for its log line; the returned string is not used here.
        getTestUrlAndParams();
        LogUtil.d(TAG, url);
        return NetUtil.post(url, getRequestBody(params));
    }

    private String getRequestBody(Map<String, String> params) {
        String json = GsonUtil.toJson(params);
        return json;
    }

    /**
     * 初步检查是否有错误
     */
    protected String checkJson(String json) {
        LogUtil.json(TAG, json);
        JSON_TYPE jsonType = JsonUtil.getJSONType(json);
        // Unparseable replies are dropped with a network-instability message.
        if (jsonType == JSON_TYPE.JSON_TYPE_ERROR) {
            mErrorMsg = "网络不太稳定，稍后重试";
            json = null;
        } else if (jsonType == JSON_TYPE.JSON_TYPE_OBJECT) {
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                if (obj.has("errorcode")) {
                    int errorcode = obj.getInt("errorcode");
                    // A nonzero errorcode drops the reply. If errormsg is present, that text
                    // becomes the error message; otherwise a toast shows the code and the default
                    // message stays.
                    if (errorcode != 0) {
                        if (obj.has("errormsg")) {
                            mErrorMsg = obj.getString("errormsg");
                            json = null;
                        } else {
                            ToastUtil.showSafeToast("服务器异常,错误码" + errorcode);
                            json = null;
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed field here leaves json as it was, so it still reaches the parser.
                e.printStackTrace();
            }
        }
        return json;
    }

    protected String loadFromLocal() {

        ACache aCache = ACache.get(UIUtil.getContext());
        // The cache key is the subclass's simple name, so one cached reply is kept per protocol
        // class.
        return aCache.getAsString(this.getClass().getSimpleName());
    }

    protected void saveToLocal(String json) {

        if (canCache()) {
            ACache aCache = ACache.get(UIUtil.getContext());
            aCache.put(this.getClass().getSimpleName(), json);

        }
    }

    /**
     * 子类别根据获取的resultJson，进行对应的解析并返回bean对象
     *
     * @param json
     * @return
     */
    protected abstract T parseFromJson(String json);

    public String getWholeUrl() {
        return ConstantNetUtil.getOldHost() + getURL();
    }

    /**
     * 需要检查此处value值是否为空
     *
     * @param value
     */
    protected void put(String key, Object value) {

        // Null values and any value whose text is "-1" are skipped. For example, put("page", 3)
        // stores "3", put("page", -1) stores nothing, and a repeated key overwrites the earlier
        // value.
        if (value != null && !"-1".equals(value.toString())) {
            String valueStr = String.valueOf(value);
            params.put(key, valueStr);
        } else {
            LogUtil.e(TAG + " value is null --key: " + key);
        }
    }

    protected String getTestUrlAndParams() {

        StringBuilder sb = new StringBuilder();
        String url = NetUtil.confuseParam(params, getWholeUrl());
        sb.append(url).append("?");
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
            // Drops the trailing '&'; with no params the result ends in '?'.
            sb.deleteCharAt(sb.length() - 1);
        }
        LogUtil.d(TAG, "getTestUrl", sb.toString());
        return sb.toString();
    }

    protected void putTokenAndDevice() {
        put("token", UserUtil.getToken());
        put("device", AppUtil.getIMEI());
    }


    public static Map<String, String> getDefaultParams() {
        // Each call returns a fresh map, so every protocol instance starts with its own empty
        // params.
        return new HashMap<>();
    }

}
