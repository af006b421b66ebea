/*
 * Turns a URL with query parameters into three encoded values: sig, k and sign. A per-URL key from
 * DESCoder encrypts the clear URL into sig, the fixed key encrypts that per-URL key into k, and
 * SignCoder signs the query part; each result then goes through DESCoder.encryptBase64. The last
 * results are kept in static fields read by Sig, K and Sign, and both clientEncrypt methods are
 * synchronized on the class.
 */
package tv.buka.theclass.utils.encode;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import tv.buka.theclass.utils.LogUtil;

public class SignUtil {

    /**
     * The fixed first-stage key: it encrypts the per-URL key into k and is prefixed to the
     * second-stage key.
     */
    private static final String DES_POSITIVE_KEY = "<des-positive-key>";

    /**
     * These hold the latest encoded outputs, are shared by all callers, and are replaced by each
     * clientEncrypt call that passes its input check.
     */
    private static String encodeSig = null;
    private static String encodeK = null;
    private static String encodeSign = null;

    /**
     * 参数二次加密接口
     *
     * @param clearTextURL URL及参数串
     * @throws Exception
     */
    public static synchronized String clientEncrypt(String clearTextURL) throws Exception {
        // Empty input returns null and leaves the stored values unchanged.
        String result = null;
        if (!TextUtils.isEmpty(clearTextURL)) {

            // appkey一次密钥动态生成
            String desChangeKeyStr = DESCoder.createAppKey(clearTextURL);

            // 二次密钥key获取
            String realDESChangeKeyStr = DESCoder.getReallyAppKey(desChangeKeyStr);

            // 二次编码密钥
            String realKeyStr = DES_POSITIVE_KEY + realDESChangeKeyStr;

            // 利用二次加密密钥对clearTextURL加密，获取sig
            String sig = DESCoder.encrypt(clearTextURL, realKeyStr);

            // 利用一次加密密钥对desChangeKeyStr加密，获取k
            String k = DESCoder.encrypt(desChangeKeyStr, DES_POSITIVE_KEY);

            // 截取URL中参数部分
            String stringURL = null;
            // Without '?', stringURL stays null, so generateSignature takes its key-only branch.
            if (clearTextURL.contains("?")) {
                String baseURL = clearTextURL.substring(0, clearTextURL.indexOf("?"));
                stringURL = clearTextURL.substring(clearTextURL.indexOf("?") + 1);
            }

            // sign生成
            String sign = SignCoder.generateSignature(stringURL, k, realKeyStr);

            encodeSig = DESCoder.encryptBase64(sig);
            encodeK = DESCoder.encryptBase64(k);
            encodeSign = DESCoder.encryptBase64(sign);

            // The result has the form sig=<a>&k=<b>&sign=<c>, usable as a query string.
            result = "sig=" + encodeSig + "&k=" + encodeK + "&sign=" + encodeSign;
        }
        return result;
    }

    /**
     * Joins the params onto baseURL with appendParams, then signs the result like the
     * single-argument clientEncrypt.
     */
    public static String signNew(String baseURL, RequestParams params) throws Exception {
        String clearTextURL = appendParams(baseURL, params);
        return clientEncrypt(clearTextURL);
    }

    public static String Sig() {
        return encodeSig;
    }

    public static String K() {
        return encodeK;
    }

    public static String Sign() {
        return encodeSign;
    }

    /**
     * @param baseURL  请求url
     * @param baseParams  请求参数
     * @return RequestParams 加密参数串
     */
    public static synchronized RequestParams clientEncrypt(String baseURL, RequestParams baseParams) throws Exception {
        RequestParams params = baseParams;
        // Needs a non-empty URL and at least one parameter; otherwise baseParams comes back
        // untouched, possibly null.
        if (!TextUtils.isEmpty(baseURL) && params != null && !params.isEmpty()) {

            String clearTextURL = appendParams(baseURL, params);
            // appkey一次密钥动态生成
            String desChangeKeyStr = DESCoder.createAppKey(clearTextURL);

            // 二次密钥key获取
            String realDESChangeKeyStr = DESCoder.getReallyAppKey(desChangeKeyStr);
            // 二次编码密钥
            String realKeyStr = DES_POSITIVE_KEY + realDESChangeKeyStr;

            // 利用二次加密密钥对clearTextURL加密，获取sig
            String sig = DESCoder.encrypt(clearTextURL, realKeyStr);

            // 利用一次加密密钥对desChangeKeyStr加密，获取k
            String k = DESCoder.encrypt(desChangeKeyStr, DES_POSITIVE_KEY);

            // 截取URL中参数部分
            String stringURL = null;
            if (clearTextURL.contains("?")) {
                stringURL = clearTextURL.substring(clearTextURL.indexOf("?") + 1);
            }

            // sign生成
            String sign = SignCoder.generateSignature(stringURL, k, realKeyStr);

            encodeSig = DESCoder.encryptBase64(sig);
            encodeK = DESCoder.encryptBase64(k);
            encodeSign = DESCoder.encryptBase64(sign);

            LogUtil.e("clearURL", clearTextURL);
            LogUtil.e("sig", sig);
            LogUtil.e("k", k);
            LogUtil.e("sign", sign);

            LogUtil.e("encodeSig", encodeSig);
            LogUtil.e("encodeK", encodeK);
            LogUtil.e("encodeSign", encodeSign);

            // The caller's map is cleared and refilled in place, so its original entries are
            // replaced by just sig, k and sign; the returned object is the one passed in.
            if (params != null) {
                params.clear();
                params.put("sig", encodeSig);
                params.put("k", encodeK);
                params.put("sign", encodeSign);
            }
        }
        return params;
    }

    /**
     * appendParams直接入参请求参数的拼接成url
     */
    private static String appendParams(String url, Map<String, String> params) {
        // Entries follow HashMap iteration order, which is unspecified, but SignCoder sorts the
        // pairs before signing.
        StringBuilder sb = new StringBuilder();

        sb.append(url + "?");

        // For url /a and params {x=1}, this builds /a?x=1& before the last character is removed.
        if (params != null && !params.isEmpty()) {
            for (Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator(); iter
                    .hasNext();) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                sb.append(key).append("=")
                        .append(val == null ? "" : val).append("&");

            }
        }
        // drops the trailing "&" (or "?" when there are no params)
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
