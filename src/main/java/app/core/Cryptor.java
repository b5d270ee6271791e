/*
 * Encrypts and decrypts with AES-CBC and PKCS5 padding, where each ciphertext carries its own
 * random 16-byte IV in front. encrypt prepends a fresh IV and decrypt splits it off again. Both
 * return null on any failure instead of throwing.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

public abstract class Cryptor {
    private static final String TAG = "Cryptor";
    private static final int IV_LENGTH = 16;

    private static byte[] randomIv() {
        return randomBytes(IV_LENGTH);
    }

    /**
     * Returns length fresh bytes from a new generator, created on every call and seeded with a
     * random UUID's UTF-8 text.
     */
    public static byte[] randomBytes(int length) {
        SecureRandom sr = new SecureRandom();
        try {
            sr.setSeed(UUID.randomUUID().toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            KwaiLinkLogger.logException(TAG, e);
        }
        final byte[] bytes = new byte[length];
        sr.nextBytes(bytes);
        return bytes;
    }

    public static byte[] decrypt(byte[] in, byte[] key) {
        try {
            // The input must hold more than the 16 IV bytes, so a buffer of 16 bytes or fewer
            // yields null, just as a null input or key does.
            if (null == in || null == key || in.length <= IV_LENGTH) {
                return null;
            }

            // The layout is IV then ciphertext: a 48-byte input gives a 16-byte IV and 32 bytes of
            // ciphertext.
            byte[] iv = new byte[IV_LENGTH];
            byte[] cipherText = new byte[in.length - IV_LENGTH];
            System.arraycopy(in, 0, iv, 0, IV_LENGTH);
            System.arraycopy(in, IV_LENGTH, cipherText, 0, in.length - IV_LENGTH);

            SecretKeySpec startKey = new SecretKeySpec(key, "AES");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, startKey, new IvParameterSpec(iv));

            // update and doFinal may each return part of the plaintext or null, so their outputs
            // are joined in order. A wrong key or bad padding makes doFinal throw, and the catch
            // below turns that into null.
            byte[] r1 = c.update(cipherText, 0, cipherText.length);
            byte[] r2 = c.doFinal();
            int len = (r1 == null ? 0 : r1.length) + (r2 == null ? 0 : r2.length);
            // A zero total length, such as a 16-byte ciphertext of empty plaintext, is reported as
            // null rather than as an empty array.
            if (len <= 0) {
                return null;
            }

            int pos = 0;
            byte[] cleartext = new byte[len];
            if (r1 != null) {
                System.arraycopy(r1, 0, cleartext, pos, r1.length);
                pos += r1.length;
            }

            if (r2 != null) {
                System.arraycopy(r2, 0, cleartext, pos, r2.length);
            }

            return cleartext;
        } catch (Exception e) {
            KwaiLinkLogger.logError(TAG, "decrypt Exception " + e);
            return null;
        }
    }

    public static byte[] encrypt(byte[] in, byte[] key) {
        try {
            // The key must be 16, 24 or 32 bytes long for AES, otherwise init throws and null is
            // returned.
            SecretKeySpec startKey = new SecretKeySpec(key, "AES");
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = randomIv();
            c.init(Cipher.ENCRYPT_MODE, startKey, new IvParameterSpec(iv));
            // The output is the IV plus padded ciphertext: a 20-byte input pads to 32 bytes,
            // giving 48 in total, which decrypt accepts directly.
            return ByteUtils.concat(iv, c.doFinal(in));
        } catch (Exception e) {
            KwaiLinkLogger.logError(TAG, "encrypt Exception " + e);
            return null;
        }
    }
}
