/*
 * Static helpers for MD5 digests and for android Base64 without line wrapping; DESCoder builds on
 * them as its subclass.
 */
package com.lansaza.rxhttp.utils.encrypt;

import android.util.Base64;

import java.security.MessageDigest;

public class Coder {

    // 摘要算法 MD5
    public static final String KEY_MD5 = "MD5";

    /**
     * BASE64 加密
     */
    public static String encryptBASE64(byte[] key) throws Exception {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * BASE64 解密
     */
    public static byte[] decryptBASE64(String key) throws Exception {
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /**
     * MD5 加密
     */
    public static byte[] encryptMD5(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(KEY_MD5);
        md5.update(data);
        // Returns the raw 16-byte digest, which DESCoder hex-encodes into 32 characters.
        return md5.digest();
    }

    public static String encryptBase64(String stringSignTemp) {
        // Unlike encryptBASE64, this takes a string and encodes its bytes in the platform default
        // charset, not explicitly UTF-8.
        return Base64.encodeToString(stringSignTemp.getBytes(), Base64.NO_WRAP);
    }
}
