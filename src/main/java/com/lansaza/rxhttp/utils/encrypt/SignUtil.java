/*
 * Turns a URL and its parameters into three Base64 values: sig, k and sign. k is derived from the
 * full URL by DESCoder and encrypted with the fixed key. sig is the full URL encrypted with the
 * fixed key joined to the key derived from k. sign is SignCoder's signature of the query part.
 * Both clientEncrypt methods store the three values in static fields, which Sig, K and Sign read
 * back. Callers that read them separately must hold the SignUtil class lock across the sign and
 * the reads.
 */
package com.lansaza.rxhttp.utils.encrypt;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * 签名算法
 */
public class SignUtil {

    /**
     * Fixed first half of the combined DES key and the sole key used to encrypt k.
     */
    private static final String DES_POSITIVE_KEY = "YOUR_DES_POSITIVE_KEY";

    /**
     * <p>
     * 对url生成签名参数。
     * <p>
     * 最终获取签名的流程为：
     * <p>
     * 1. 通过固定key对k进行加密获取：encodeKey；
     * <p>
     * 2. 通过固定key + 真正的key 加密url明文获取：sig；
     * <p>
     * 3. 返回参数：sig=encodeSig&k=encodeKey&sign=encodeSign
     *
     * @param url 制作签名的url
     * @return
     * @throws Exception
     */
    public static synchronized String clientEncrypt(String url) throws Exception {
        String cipherTextURL = null;
        // An empty URL yields null, and the static fields keep their previous values.
        if (TextUtils.isEmpty(url)) {
            return cipherTextURL;
        }
        // 由url生成k
        String desChangeKeyStr = DESCoder.createAppKey(url);
        // 由k获取真正的key
        String realDESChangeKeyStr = DESCoder.getReallyAppKey(desChangeKeyStr);
        // 设置双重秘钥. 固定的秘钥DES_POSITIVE_KEY + 真正的key
        String realKeyStr = DES_POSITIVE_KEY + realDESChangeKeyStr;

        // 通过key对url进行加密
        String sig = DESCoder.encrypt(url, realKeyStr);
        // 对k进行加密(通过固定秘钥对desChangeKeyStr加密)
        String k = DESCoder.encrypt(desChangeKeyStr, DES_POSITIVE_KEY);

        String onlyKeyAndValues = null;
        // Without "?" the query part stays null, and SignCoder then signs the MD5 of k alone.
        if (url.contains("?")) {
            url.substring(0, url.indexOf("?"));
            onlyKeyAndValues = url.substring(url.indexOf("?") + 1);
        }
        // 对参数部分生成签名
        String sign = SignCoder.generateSignature(onlyKeyAndValues, k, realKeyStr);
        // 对sig、k、sign进行Base64编码
        encodeSig = DESCoder.encryptBase64(sig);
        encodeK = DESCoder.encryptBase64(k);
        encodeSign = DESCoder.encryptBase64(sign);
        String sigParam = "sig=" + encodeSig;
        String kParam = "&k=" + encodeK;
        String signValue = "&sign=" + encodeSign;
        // Result has the form "sig=...&k=...&sign=...", ready to be used as a query string.
        String result = sigParam + kParam + signValue;
        cipherTextURL = result;
        return cipherTextURL;
    }

    /**
     * The last values produced by either clientEncrypt; they are overwritten on each sign.
     */
    private static String encodeSig;
    private static String encodeK;
    private static String encodeSign;

    public static String signNew(String url, RequestParams params) throws Exception {
        String newUrl = appendParams(url, params);
        return clientEncrypt(newUrl);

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
     * 对http网络url和请求参数进行加密处理
     *
     * @param url 原生http的url, 末尾不带‘？号’
     * @param params 原生http请求的get(或post)参数
     * @return 加密后的http请求参数
     * @throws Exception
     */
    public static synchronized RequestParams clientEncrypt(String url, RequestParams params) throws Exception {
        // Null or empty params, or an empty URL, return the same object untouched, and the static
        // fields are not updated.
        RequestParams cipherParams = params;
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return cipherParams;
        }
        String clearTextUrl = appendParams(url, params);
        // 由url生成k
        String desChangeKeyStr = DESCoder.createAppKey(clearTextUrl);
        // 由k获取真正的key
        String realDESChangeKeyStr = DESCoder.getReallyAppKey(desChangeKeyStr);
        // 设置双重秘钥. 固定的秘钥DES_POSITIVE_KEY + 真正的key
        String realKeyStr = DES_POSITIVE_KEY + realDESChangeKeyStr;

        // 通过key对url进行加密
        String sig = DESCoder.encrypt(clearTextUrl, realKeyStr);
        // 对k进行加密(通过固定秘钥对desChangeKeyStr加密)
        String k = DESCoder.encrypt(desChangeKeyStr, DES_POSITIVE_KEY);

        String onlyKeyAndValues = null;
        if (clearTextUrl.contains("?")) {
            onlyKeyAndValues = clearTextUrl.substring(clearTextUrl.indexOf("?") + 1);
        }

        // 对参数部分生成签名
        String sign = SignCoder.generateSignature(onlyKeyAndValues, k, realKeyStr);
        // 对sig、k、sign进行Base64编码
        encodeSig = DESCoder.encryptBase64(sig);
        encodeK = DESCoder.encryptBase64(k);
        encodeSign = DESCoder.encryptBase64(sign);

        if (cipherParams != null) {
            // The caller's map is modified in place: all original entries are removed and only
            // sig, k and sign remain.
            cipherParams.clear();
            cipherParams.put("sig", encodeSig);
            cipherParams.put("k", encodeK);
            cipherParams.put("sign", encodeSign);
        }

        return cipherParams;
    }

    /**
     * Entries are joined in the map's iteration order; sig encrypts them in that order, and only
     * sign sorts them. A null value becomes an empty string.
     */
    private static String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key).append("=").append(value == null ? "" : value).append("&");
            }
        }
        // Deletes the trailing "&", or the lone "?" when there are no params, so an empty map
        // returns the bare URL.
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

}
