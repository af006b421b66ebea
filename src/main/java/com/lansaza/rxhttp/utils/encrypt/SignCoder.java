/*
 * Builds the sign value for a query string. It splits the string into name=value pairs and drops
 * pairs whose name or value is empty. The rest are sorted and joined with "&", then "&key=" plus
 * the given key is appended. The whole string is hashed with MD5, written as upper-case hex and
 * encrypted with DES under the second key. An empty query string hashes the key alone.
 */
package com.lansaza.rxhttp.utils.encrypt;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 签名算法以及编码类
 */
public class SignCoder extends Coder {

    /**
     * 通过m=alm&key=XXXXX生成签名,最终签名使用DES加密算法加密
     *
     * @param clearText   明文的参数字符串。 如果为空，则签名为md5(key)；
     *                    如果不为空，则签名生成规则：组合参数为m=alm&key=XXXXX...
     * @param key         秘钥key
     * @param reallyAppKey 真正的秘钥key
     */
    public static String generateSignature(String clearText, String key, String reallyAppKey) throws Exception {
        String signEncode = null;
        // Without a DES key there is nothing to encrypt with, so the result is null.
        if (TextUtils.isEmpty(reallyAppKey)) {
            return signEncode;
        }
        //明文不为空
        if (!TextUtils.isEmpty(clearText)) {
            List<String> keyList = new ArrayList<String>();
            // Example: "b=2&a=1&c=&x" keeps "b=2" and "a=1". "c=" has an empty value and "x" has
            // no "=", so both are dropped.
            String[] keyValues = clearText.split("&");
            for (String keyValueStr : keyValues) {
                if (!TextUtils.isEmpty(keyValueStr) && keyValueStr.contains("=")) {
                    //key值
                    String keyTemp = keyValueStr.substring(0, keyValueStr.indexOf("="));
                    //value值
                    String valueTemp = "";
                    if (keyValueStr.indexOf("=") < keyValueStr.length() - 1) {
                        valueTemp = keyValueStr.substring(keyValueStr.indexOf("=") + 1);
                    }
                    if (!TextUtils.isEmpty(keyTemp) && !TextUtils.isEmpty(valueTemp)) {
                        String resultKey = new StringBuilder(keyTemp).append("=").append(valueTemp).toString();
                        keyList.add(resultKey);
                    }
                }
            }

            // The sort compares whole "name=value" strings, so the example becomes "a=1", "b=2",
            // giving "a=1&b=2".
            Collections.sort(keyList);

            StringBuilder result = new StringBuilder();
            for (String temp : keyList) {
                result.append(temp).append("&");
            }
            String signStringTemp = "";
            if (TextUtils.isEmpty(result.toString())) {
                signStringTemp = "";
            } else {
                // Removes the trailing "&" added by the join loop.
                signStringTemp = result.toString().substring(0, result.toString().length() - 1);
            }
            // If every pair was dropped, the string begins with "&key=".
            String stringSignTemp = new StringBuilder(signStringTemp).append("&key=").append(key).toString();
            if (!TextUtils.isEmpty(stringSignTemp)) {
                String signTmp = hexString(encryptMD5(stringSignTemp.getBytes()));
                if (!TextUtils.isEmpty(signTmp)) {
                    signTmp = signTmp.toUpperCase();
                } else {
                    signTmp = null;
                }
                // DES加密
                signEncode = DESCoder.encrypt(signTmp, reallyAppKey);
            }
        } else if (!TextUtils.isEmpty(key)) {//明文是空的, 签名的规则定为：md5(key), 一定要转为大写！
            String signTmp = hexString(encryptMD5(key.getBytes()));
            if (!TextUtils.isEmpty(signTmp)) {
                signTmp = signTmp.toUpperCase();
            } else {
                signTmp = null;
            }
            // DES加密
            signEncode = DESCoder.encrypt(signTmp, reallyAppKey);
        }

        return signEncode;
    }

    private static String hexString(byte[] b) {
        StringBuffer Sbuffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking turns a negative byte into 0..255, e.g. -1 becomes 255, which prints as
            // "ff".
            int value = b[i] & 0xFF;// 负数与0xFF进行与运算最终转换为正数
            // Pads single-digit values so each byte gives exactly two hex characters, e.g. 10
            // gives "0a".
            if (value < 16) {// 整数小于16的时候，转换为16进制之后只有一位，此处补零
                Sbuffer.append("0");
            }
            Sbuffer.append(Integer.toHexString(value));
        }
        return Sbuffer.toString();
    }
}
