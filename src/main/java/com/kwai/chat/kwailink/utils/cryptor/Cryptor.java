/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. encrypt outputs a
 * fresh random 16-byte IV followed by the ciphertext, and decrypt splits that same layout back
 * apart. On an exception, both methods log it and return null, so callers must check the result
 * for null.
 */
package com.kwai.chat.kwailink.utils.cryptor;

import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class Cryptor
{
  private static final String TAG = "Cryptor";
  
  /**
   * Matches the AES block size, and is the fixed prefix length that encrypt writes and decrypt
   * reads.
   */
  private static final int IV_LENGTH = 16;
  
  private static byte[] getRandomIV()
  {
    return generateRandomSecretBytes(IV_LENGTH);
  }
  
  /**
   * Fills an array of the requested length from a SecureRandom that also gets the text of a random
   * UUID as seed material; it also supplies each IV.
   */
  public static byte[] generateRandomSecretBytes(int length)
  {
    SecureRandom rnd = new SecureRandom();
    try
    {
      rnd.setSeed(UUID.randomUUID().toString().getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      KwaiLinkLog.e(TAG, e);
    }
    
    byte[] secret = new byte[length];
    rnd.nextBytes(secret);
    return secret;
  }
  
  public static byte[] decrypt(byte[] data, byte[] key) {
    // Sixteen bytes or fewer can hold at most the IV and no ciphertext, so such input is rejected.
    if (data == null || key == null || data.length <= IV_LENGTH) {
      return null;
    }
    try {
      byte[] iv = new byte[IV_LENGTH];
      byte[] body = new byte[data.length - IV_LENGTH];
      System.arraycopy(data, 0, iv, 0, IV_LENGTH);
      System.arraycopy(data, IV_LENGTH, body, 0, data.length - IV_LENGTH);
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
      byte[] firstPart = cipher.update(body, 0, body.length);
      byte[] lastPart = cipher.doFinal();
      // update may return null when it has produced no output yet, and doFinal returns the last
      // block with its padding removed; for example, a 48-byte input gives a 32-byte body and a
      // 16-byte plaintext.
      int length = (firstPart == null ? 0 : firstPart.length) + (lastPart == null ? 0 : lastPart.length);
      // An empty plaintext also yields null, so it looks the same to callers as a failure.
      if (length <= 0) {
        return null;
      }

      byte[] outPutBytes = new byte[length];
      int pos = 0;
      if (firstPart != null) {
        System.arraycopy(firstPart, 0, outPutBytes, 0, firstPart.length);
        pos = firstPart.length;
      }
      if (lastPart != null) {
        System.arraycopy(lastPart, 0, outPutBytes, pos, lastPart.length);
      }

      return outPutBytes;
    } catch (Exception e) {
      KwaiLinkLog.e(TAG, "decrypt Exception " + e);
    }
    return null;
  }

  public static byte[] encrypt(byte[] data, byte[] key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      byte[] iv = getRandomIV();
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
      byte[] encryptData = cipher.doFinal(data);
      // The IV goes first so that decrypt can take it back from the first 16 bytes.
      byte[] outputBytes = ByteConvertUtils.mergeBytes(iv, encryptData);
      return outputBytes;
    } catch (Exception e) {
      KwaiLinkLog.e(TAG, "encrypt Exception " + e);
    }
    return null;
  }

}
