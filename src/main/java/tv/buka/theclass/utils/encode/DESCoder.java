/*
 * Hex key strings come from two hashing steps, createAppKey then getReallyAppKey, while encrypt
 * and decrypt are inverses that build their DES key through toKey, so text decrypts only with the
 * same key string it was encrypted with.
 */
package tv.buka.theclass.utils.encode;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密: DES/ECB/PKCS5Padding, 密钥取自key字符串的MD5摘要(前8字节), 密文为BASE64
 */
public class DESCoder extends Coder {

    public static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final String CHARSET = "UTF-8";

    /**
     * 由明文url生成一次密钥appKey
     */
    public static String createAppKey(String clearTextURL) throws Exception {
        return hexString(encryptMD5(clearTextURL.getBytes(CHARSET)));
    }

    /**
     * 由一次密钥appKey获取二次密钥
     */
    public static String getReallyAppKey(String appKey) throws Exception {
        // Hashes the appKey's UTF-8 bytes and keeps hex characters 8 to 23, that is 16 digits from
        // bytes 4 through 11 of the digest.
        return hexString(encryptMD5(appKey.getBytes(CHARSET))).substring(8, 24);
    }

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
        return encryptBASE64(cipher.doFinal(data.getBytes(CHARSET)));
    }

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, toKey(key));
        return new String(cipher.doFinal(decryptBASE64(data)), CHARSET);
    }

    private static Key toKey(String key) throws Exception {
        // DESKeySpec reads only the first 8 bytes of the digest.
        DESKeySpec dks = new DESKeySpec(encryptMD5(key.getBytes(CHARSET)));
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(dks);
    }

    private static String hexString(byte[] b) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            int j = b[i] & 0xFF;
            // & 0xFF turns a negative byte such as -1 into 255, "ff", and the zero pad makes 0x0A
            // "0a", so each byte gives exactly two digits.
            if (j < 0x10) buf.append("0");
            buf.append(Integer.toHexString(j));
        }
        return buf.toString();
    }
}
