package tv.buka.theclass.utils.encode;

import android.util.Base64;

import java.security.MessageDigest;

import tv.buka.theclass.utils.LogUtil;

public class Coder {

    // 摘要算法 MD5
    public static final String KEY_MD5 = "MD5";

    private static final int flag = Base64.NO_WRAP;

    /**
     * BASE64 加密
     *
     * @param key 需要加密的内容
     * @return 字符串
     */
    public static String encryptBASE64(byte[] key) throws Exception {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * BASE64 解密
     *
     * @param key 需要解密的字符串
     * @return 字节数组
     */

    public static byte[] decryptBASE64(String key) throws Exception {
        LogUtil.e("decryptBASE64", key);
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /**
     * MD5 加密
     *
     * @param data 待加密数据
     * @return byte[] 消息摘要
     * @throws Exception
     */
    public static byte[] encryptMD5(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(KEY_MD5);
        md5.update(data);
        return md5.digest();
    }


    public static String encryptBase64(String stringSignTemp) {
        return Base64.encodeToString(stringSignTemp.getBytes(), Base64.NO_WRAP);
    }

}
