/*
 * Decrypts AES/CBC/PKCS5Padding data into a UTF-8 string, using a key and IV that are either
 * supplied or built in. It also derives a 128-bit AES key from a string seed. The shorter
 * decryption overloads delegate to the three-argument form. That form catches every failure, logs
 * its message under the tag "camera" and returns null, so callers check for null rather than
 * catch.
 */
package com.velbeno.plugin.magicemoji.util;

import android.util.Log;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {
  /**
   * This key is used by the one-argument aesDecrypt.
   */
  public static final byte[] DEFAULT_KEY = new byte[]{
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
  };

  public static final byte[] DEFAULT_RES_KEY = new byte[]{
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
  };

  /**
   * This IV is shared by the one- and two-argument overloads.
   */
  public static final byte[] DEFAULT_IV = new byte[]{
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
  };

  public static String aesDecrypt(byte[] encrypted) {
    try {
      return aesDecrypt(encrypted, DEFAULT_KEY, DEFAULT_IV);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String aesDecrypt(byte[] encrypted, byte[] key) {
    try {
      return aesDecrypt(encrypted, key, DEFAULT_IV);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String aesDecrypt(byte[] encrypted, byte[] key, byte[] iv) throws Exception {
    try {
      // SecretKeySpec accepts any non-empty key, but init rejects lengths other than 16, 24 or 32
      // bytes. That rejection lands in the catch and returns null.
      Key skeySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
      // Corrupted input or a wrong key normally fails the padding check here, which also yields
      // null.
      byte[] original = cipher.doFinal(encrypted);
      String originalString = new String(original, "utf-8");
      return originalString;
    } catch (Exception ex) {
      Log.d("camera", "decrpyt error:" + ex.getMessage());
    }
    return null;
  }

  /**
   * The seed's bytes, in the platform charset, seed a SHA1PRNG from the provider named "Crypto",
   * from which KeyGenerator draws 128 bits. A missing algorithm or provider is logged and gives
   * null, while a null seed throws.
   */
  public static byte[] getRawKey(String seed) {
    try {
      KeyGenerator kgen = KeyGenerator.getInstance("AES");
      SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
      sr.setSeed(seed.getBytes());
      kgen.init(128, sr);
      SecretKey skey = kgen.generateKey();
      return skey.getEncoded();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (NoSuchProviderException e) {
      e.printStackTrace();
    }
    return null;
  }
}
