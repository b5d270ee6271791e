/*
 * Turns a uid string into RSA-encrypted bytes using a public key built from an embedded X.509
 * encoding. getPubKey parses the key again on each encrypt call. When the key cannot be built or
 * encryption throws, encrypt returns the uid's unencrypted bytes instead, so the result alone does
 * not show whether it was encrypted.
 */
package com.kwai.chat.kwailink.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 用于加密uid
 */
public class UidCryptor {

    private static final String RSA_ALGORITHM = "RSA";

    // X.509 编码的 RSA 公钥
    private static final byte PUBLIC_KEY[] = { 0 };

    public static byte[] encrypt(String uid) {
        if (uid == null) {
            // A null uid yields an empty array rather than null.
            return new byte[0];
        }
        Key publicKey = getPubKey();
        // getBytes uses the platform default charset, and these bytes are returned as they are if
        // no key is available.
        byte[] data = uid.getBytes();
        if (publicKey != null) {
            try {
                // The bare "RSA" transformation leaves the mode and padding to the provider's
                // defaults.
                Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // data is replaced only when doFinal returns, so any caught exception leaves the
                // plain bytes in place.
                data = cipher.doFinal(data);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public static Key getPubKey() {
        Key publicKey = null;
        try {
            KeyFactory kf = KeyFactory.getInstance(RSA_ALGORITHM);
            // Returns null when the factory or the key spec rejects the encoding, and encrypt then
            // skips encryption.
            publicKey = kf.generatePublic(new X509EncodedKeySpec(PUBLIC_KEY));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }
}
