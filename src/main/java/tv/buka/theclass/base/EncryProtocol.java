/*
 * Base for signed requests to the new API host: subclasses supply a path, a RequestParams and a
 * parser, and execute runs load on an io thread. Every request carries constant parameters from a
 * BaseRequestInfo built once per instance, plus a fresh timeToken and userLatlon. Before a POST,
 * the subclass parameters are merged into them. A POST sends the sign from getUrlKey to the whole
 * URL. A GET, chosen by get(), fetches the final URL with the sign appended, unless unEntry turned
 * that off. An empty reply is replaced by the cached copy before parsing.
 */
package tv.buka.theclass.base;

import java.util.Map;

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
import tv.buka.theclass.utils.encode.BaseRequestInfo;
import tv.buka.theclass.utils.encode.RequestParams;
import tv.buka.theclass.utils.encode.SignUtil;
import tv.buka.theclass.utils.encode.TimeToken;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class EncryProtocol<T> {

    private String mErrorMsg = "系统错误";
    private boolean needEncryption = true;
    private boolean isPost = true;
    protected final String TAG = getClass().getSimpleName();
    protected RequestParams params;
    protected BaseRequestInfo baseRequestInfo;


    public EncryProtocol() {
        // Fills params with the constant fields before any subclass put calls.
        params = getBaseParams(null);
    }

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
        if (UIUtil.isRunInMainThread()) {
            throw new IllegalStateException("不能运行在主线程");
        }
        String json = loadFromNet();
        // Logging calls getFinalUrl and so computes the sign again.
        LogUtil.d("nettag", " final url= " + getFinalUrl() + " \nbody = " + getParams());
        LogUtil.d("nettag", " get net json = " + json);
        if (!StringUtil.isEmpty(json)) {
            saveToLocal(json);
        } else {
            // Empty replies fall back to the cache under this class's name, read whatever canCache
            // returns.
            json = loadFromLocal();
        }

        //网络访问/缓存
        return parseFromJson(json);
    }

    /**
     * Turns off appending the sign to the final URL and returns this for chaining, e.g.
     * protocol.get().unEntry().execute(cb).
     */
    public final EncryProtocol unEntry() {
        needEncryption = false;
        return this;
    }

    /**
     * Switches loadFromNet to a GET of the final URL.
     */
    public final EncryProtocol get() {
        isPost = false;
        return this;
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
                    // With no error callback, every failure shows a toast asking the user to check
                    // the network.
                    e.printStackTrace();
                    ToastUtil.showToast("请检查网络!");
                }
            }

            @Override
            public void onNext(T t) {
                try {
                    success.call(t);
                } catch (Exception e) {
                    // A failing success callback is passed to the error callback. Any exception
                    // from that call is logged; with no error callback the original is logged.
                    if (error != null) {
                        try {
                            error.call(e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        e.printStackTrace();
                    }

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
                    // A null parse result becomes a MyException carrying mErrorMsg, which is reset
                    // afterward.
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
    protected abstract RequestParams getParams();

    /**
     * 通过网络获取json
     *
     * @return
     */
    protected String loadFromNet() {
        String url = getFinalUrl();
        String json;
        if (!isPost) {
            // GET uses the final URL, so the sign travels in the query string when encryption is
            // on.
            json = NetUtil.nativeGet(url);

        } else {
            // Merges the subclass parameters into the constant ones; the returned object is not
            // kept here.
            getBaseParams(getParams());
            // POST goes to the whole URL without the appended sign, sending the output of
            // getUrlKey as the body.
            json = NetUtil.newApiPost(getWholeUrl(), getUrlKey());
        }

        return json;
    }

    private String getRequestBody(Map<String, String> params) {
        String json = GsonUtil.toJson(params);
        return json;
    }



    protected String loadFromLocal() {

        ACache aCache = ACache.get(UIUtil.getContext());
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
    /**
     * 需要检查此处value值是否为空
     *
     * @param value
     */
    protected void put(String key, Object value) {

        // Null values and values whose text is "-1" are skipped, so put("id", -1) adds nothing
        // while put("id", 7) adds "7".
        if (value != null && !"-1".equals(value.toString())) {
            String valueStr = String.valueOf(value);
            params.put(key, valueStr);
        } else {
            LogUtil.e(TAG + " value is null --key: " + key);
        }
    }

    protected void putTokenAndDevice() {
        // This method uses the keys token and device, while putToken uses accessToken.
        put("token", UserUtil.getToken());
        put("device", AppUtil.getIMEI());
    }
    protected void putToken() {
        put("accessToken", UserUtil.getToken());
    }
    /**
     * sign生成器， 只生成参数的sign
     *
     * @return urlSign
     */
    protected  String getUrlKey() {
        String key  = "";
        try {
            LogUtil.d("lansaza", "sign url = " + getWholeUrl() + " params = " + getParams());
            // Signs the whole URL together with the subclass parameters; on an exception, the
            // trace is printed and the initial key value is returned.
            key = SignUtil.signNew(getWholeUrl(), getParams());
            LogUtil.d("lansaza", "sign url = " + getWholeUrl() + " params = " + getParams());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }


      /**
      * 如token/lat/lon等等，每个接口必加的字段
      *
      * @return
      */
     protected  RequestParams getBaseParams(Map<String, String> params) {
         // The request info is built lazily on first use and then reused by this instance.
         if (baseRequestInfo == null) {
             baseRequestInfo = defultBaseRequestInfo();
         }
         RequestParams constantParams = baseRequestInfo.getConstantParams();
         // timeToken and userLatlon are refreshed on every call, so each request gets a current
         // token.
         constantParams.put("timeToken", "" + TimeToken.getTimeToken());
         constantParams.put("userLatlon", getLocationLatlng());
         // A null or empty map only refreshes the two fields above.
         if (params != null && !params.isEmpty()) {
             constantParams.putAll(params);
         }
         return constantParams;
     }

    private  String getLocationLatlng() {
        return "";
    }

    private  BaseRequestInfo defultBaseRequestInfo() {
        String baseInfo = AppUtil.getBaseInfo();
        String app_key = ConstantNetUtil.ANDROID_KEY;
        String interface_version = ConstantNetUtil.API_VERSION;
        String app_version = AppUtil.getVersionName();
        // Combines the device base info, the app key constant, the API version constant and the
        // app version name.
        return new BaseRequestInfo(baseInfo, app_key, interface_version, app_version);
    }


    protected String getFinalUrl() {
        String url = getWholeUrl();
        if(needEncryption) {
            // Picks the separator: "host/a?x=1" becomes "host/a?x=1&" plus the sign, and "host/a"
            // becomes "host/a?" plus the sign.
            if (url.contains("?")) {
                url = url + '&' + getUrlKey();
            } else {
                url = url + '?' + getUrlKey();
            }
        }

        return url;
    }
    protected String getWholeUrl() {
        // Unlike getWholeUrl in BaseProtocol, this uses getHost rather than getOldHost.
        return ConstantNetUtil.getHost() + getURL();
    }
}
