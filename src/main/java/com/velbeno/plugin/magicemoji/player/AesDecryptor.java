/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding and decodes the plaintext as
 * UTF-8, returning null instead of throwing when anything fails. The two decrypt overloads choose
 * the key, either the built-in KEY or one supplied by the caller, and both pass ZERO_IV.
 * decryptAes builds a new Cipher on each call, so no cipher state is shared between calls.
 */
package com.velbeno.plugin.magicemoji.player;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static final byte[] KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] FALLBACK_KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] ZERO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String decrypt(byte[] content) {
        try {
            return decryptAes(content, KEY, ZERO_IV);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(byte[] content, byte[] key) {
        try {
            return decryptAes(content, key, ZERO_IV);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A key of 16, 24 or 32 bytes selects AES-128, AES-192 or AES-256; any other key length, or an
     * IV that is not 16 bytes, makes init throw, which is logged under the tag camera and returns
     * null.
     */
    public static String decryptAes(byte[] content, byte[] keybyte, byte[] ivbyte) {

        try {

            // 转换密钥
            SecretKeySpec key = new SecretKeySpec(keybyte, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivbyte);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // doFinal removes the PKCS5 padding; ciphertext whose length is not a multiple of 16,
            // or whose padding is bad, throws here and the method returns null.
            byte[] result = cipher.doFinal(content);
            return new String(result, "utf-8");
        } catch (Exception e) {
            Log.d("camera", "decrpyt error:" + e.getMessage());
            return null;
        }
    }
}
