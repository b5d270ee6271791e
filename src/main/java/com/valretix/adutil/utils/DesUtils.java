/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. Both directions derive the key from the key string's bytes and share one fixed IV,
 * so text decrypts only with the key used to encrypt it. The byte helpers print any crypto failure
 * and return null.
 */
package com.valretix.adutil.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import codec.Base64Codec;

public class DesUtils {

    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * A DES CBC IV must be exactly 8 bytes, so changing this string's length makes cipher.init
     * throw.
     */
    private static final String IV_VALUE = "alwaysbe";

    /**
     * 加密,返回String
     *
     * @param content 加密的内容
     * @param key     加密的密钥
     * @return 返回base64编码后的密文
     */
    public static String encrypt(String key, String content) {

        // getBytes here and new String in decrypt use the platform default charset, so both sides
        // must share it for text to round-trip.
        byte[] result = encryptBytes(key, content.getBytes());
        Base64Codec base64 = new Base64Codec();
        return base64.encodeToString(result);
    }

    /**
     * 解密
     *
     * @param content 解密的内容
     * @param key     解密的秘钥
     * @return 返回DES解密后的字符串
     */
    public static String decrypt(String key, String content) {
        Base64Codec base64 = new Base64Codec();
        byte[] decodeContent = base64.decode(content.getBytes());
        byte[] result = decryptBytes(key, decodeContent);
        // A null from decryptBytes, for example a padding error from a wrong key, is passed on as
        // null.
        return result == null ? null : new String(result);
    }

    private static byte[] encryptBytes(String key, byte[] content) {
        byte[] encryptedData = null;
        try {
            // DESKeySpec uses the first 8 key bytes and ignores the rest. A key shorter than 8
            // bytes throws, and the catch turns that into a null result.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IV_VALUE.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            encryptedData = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    private static byte[] decryptBytes(String key, byte[] content) {
        byte[] decryptedData = null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IV_VALUE.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            decryptedData = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

}
