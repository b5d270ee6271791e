/*
 * Decrypts AES/CBC/PKCS5Padding ciphertext and decodes the plaintext as UTF-8. The two shorter
 * overloads fill in the default key and an IV of sixteen zero bytes, then delegate to the
 * three-argument form. That form logs and returns null on any failure, so every overload yields
 * either text or null.
 */
package com.velbeno.plugin.magicemoji.util;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static final byte[] DEFAULT_KEY = {};

    public static final byte[] EMPTY = {};

    public static final byte[] ZERO_IV = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String decrypt(byte[] sSrc) {
        try {
            return decrypt(sSrc, DEFAULT_KEY, ZERO_IV);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String decrypt(byte[] sSrc, byte[] bytes) {
        try {
            return decrypt(sSrc, bytes, ZERO_IV);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String decrypt(byte[] sSrc, byte[] bytes, byte[] iv) throws Exception {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(sSrc);

            return new String(decrypted, "utf-8");
        } catch (Exception ex) {
            Log.d("camera", "decrpyt error:" + ex.getMessage());
            return null;
        }
    }
}
