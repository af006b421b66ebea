/*
 * Signs a query string by taking the MD5 of either the key alone or the sorted name=value pairs
 * plus &key=. The digest is rendered as upper-case hex and then passed to DESCoder.encrypt with
 * sig as the key.
 */
package tv.buka.theclass.utils.encode;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.buka.theclass.utils.LogUtil;

public class SignCoder extends Coder {

    /**
     * 利用md5计算参数签名
     *
     * @param stringURL 二次编码后的参数串
     * @param key       一次编码密钥
     * @param sig       二次编码密钥
     * @return 参数签名后sig
     * @throws Exception
     */
    public static String generateSignature(String stringURL, String key, String sig) throws Exception {
        // A missing sig aborts both branches, since sig is the key for the final encrypt step.
        if (TextUtils.isEmpty(sig)) {
            // "二次加密用key为空!!!"
            return null;
        }
        // With no query string, only the key is hashed.
        if (TextUtils.isEmpty(stringURL)) {
            if (TextUtils.isEmpty(key)) {
                // "一次加密用key为空!!!"
                return null;
            }
            String stringSignTemp = key;

            stringSignTemp = hexString(encryptMD5(stringSignTemp.getBytes()));

            String encryptStr = TextUtils.isEmpty(stringSignTemp) ? null : stringSignTemp.toUpperCase();

            return DESCoder.encrypt(encryptStr, sig);
        } else {
            List<String> list = new ArrayList<String>();
            String[] params = stringURL.split("&");
            for (String param : params) {
                // Fragments without '=' are skipped. An entry like "a=" yields an empty value and
                // is dropped below, so only pairs with both a name and a value are signed.
                if (TextUtils.isEmpty(param) || !param.contains("=")) {
                    continue;
                }
                String name = param.substring(0, param.indexOf("="));
                String value = "";
                if (param.indexOf("=") < param.length() - 1) {
                    value = param.substring(param.indexOf("=") + 1);
                }
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    StringBuilder strBuilder = new StringBuilder(name);
                    strBuilder.append("=");
                    strBuilder.append(value);
                    list.add(strBuilder.toString());
                }
            }

            // Sorting makes the signature independent of parameter order; for example, b=2&a=1
            // signs as a=1&b=2.
            Collections.sort(list);

            StringBuilder stringBuilder = new StringBuilder();
            for (String string : list) {
                stringBuilder.append(string);
                stringBuilder.append("&");
            }
            // Drops the trailing &. When no pairs survived, the string is empty and the hashed
            // input becomes just &key= followed by the key.
            String stringSign = TextUtils.isEmpty(stringBuilder.toString()) ? "" :
                    stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

            String stringSignTemp = stringSign + "&key=" + key;

            LogUtil.d("stringSignTemp", stringSignTemp);

            if (!TextUtils.isEmpty(stringSignTemp)) {

                stringSignTemp = hexString(encryptMD5(stringSignTemp.getBytes()));

                String encryptStr = TextUtils.isEmpty(stringSignTemp) ? null : stringSignTemp.toUpperCase();

                LogUtil.d("md5UpperCase", encryptStr);

                return DESCoder.encrypt(encryptStr, sig);
            }
            return null;
        }
    }

    /**
     * Each byte is masked to 0-255 and padded to two lowercase hex digits, so byte 0x0A becomes
     * "0a" and a 16-byte MD5 digest gives 32 characters.
     */
    private static String hexString(byte[] b) {
        StringBuffer buf = new StringBuffer();
        int j;
        for (int i = 0; i < b.length; i++) {
            j = b[i] & 0xFF;
            if (j < 0x10) buf.append("0");
            buf.append(Integer.toHexString(j));
        }
        return buf.toString();
    }
}
