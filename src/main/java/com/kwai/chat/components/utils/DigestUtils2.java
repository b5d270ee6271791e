/*
 * Hashing helpers that give SHA-1 of a string as 40 lowercase hex digits, SHA-1 of a file's bytes,
 * and raw HMAC-SHA256. String input is encoded with StringUtils.toUtf8Bytes, and the file digest
 * is read through a 4096-byte buffer.
 */
package com.kwai.chat.components.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtils2
{
    /**
     * Returns the lowercase hex SHA-1 of the UTF-8 bytes of the string,
     * the string itself if SHA-1 is unavailable, or null for null input.
     */
    public static String sha1(final String s)
    {
        if (null != s) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                digest.update(StringUtils.toUtf8Bytes(s));
                // BigInteger(1, ...) reads the 20 digest bytes as a positive number, and the width
                // 40 pads with zeros, so a digest starting 0x0a still yields "0a..." and does not
                // drop the leading zero.
                return String.format("%1$040X", new BigInteger(1, digest.digest())).toLowerCase();
            } catch (NoSuchAlgorithmException e) {
                return s;
            }
        }
        return null;
    }

    // Hmac256
    public static byte[] hmacSha256(byte[] key, byte[] msg)
    {
        // The key is wrapped outside the try, so an empty or null key throws
        // IllegalArgumentException to the caller instead of returning null.
        SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
        try
        {
            Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);
            return mac.doFinal(msg);
        } catch (Exception ex)
        {
            return null;
        }
    }

    public static byte[] fileSha1(String pathfile) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("SHA1");
        File file = new File(pathfile);

        // The stream is opened before the try, so a missing file raises FileNotFoundException with
        // nothing left to close.
        FileInputStream in = new FileInputStream(file);
        try {
            byte buffer[] = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            IoUtils.closeQuietly(in);
        }
        return digest.digest();
    }
}
