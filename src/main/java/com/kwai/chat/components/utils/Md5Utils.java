/*
 * Computes MD5 digests of strings, whole files and byte ranges of files with MessageDigest. String
 * input is hashed as UTF-8 bytes, and file input is streamed in 4096-byte chunks.
 */
package com.kwai.chat.components.utils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static byte[] md5Bytes(String string) {
        if (string == null)
            return null;

        // to utf-8 bytes
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(StringUtils.toUtf8Bytes(string));
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the MD5 algorithm is not available.
        return null;
    }

    public static String md5Hex(String string) {
        if (string == null)
            return null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(StringUtils.toUtf8Bytes(string));
            // BigInteger(1, ...) reads the 16 digest bytes as a positive number. %032X pads it to
            // 32 hex digits, so leading zero bytes are kept, and the result is then lower-cased.
            return String.format("%1$032X", new BigInteger(1, digest.digest())).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the input string itself is returned, not null.
            return string;
        }
    }

    public static byte[] md5Bytes(File file) throws NoSuchAlgorithmException, IOException {
        if (file == null)
            return null;
        // Exceptions from getting the digest, opening or reading propagate to the caller.
        MessageDigest digest = MessageDigest.getInstance("MD5");

        FileInputStream is = new FileInputStream(file);
        byte data[] = new byte[4096];
        int n;
        while ((n = is.read(data)) != -1) {
            digest.update(data, 0, n);
        }
        IoUtils.closeQuietly(is);
        return digest.digest();
    }

    public static byte[] md5FileBytes(String filePathName) throws NoSuchAlgorithmException, IOException {
        return md5Bytes(new File(filePathName));
    }

    public static byte[] partialMd5(String filePath, long startPos, long partialSize) {
        File file = new File(filePath);
        // A missing file also has length 0, so both cases give null before any reading.
        if (file.length() <= 0) {
            return null;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            // A startPos outside 0 to length-1 restarts at the beginning of the file.
            if (startPos >= 0 && startPos < file.length()) {
                // 如果指定位置处于文件范围内就设置为指定位置，否则清零
                raf.seek(startPos);
            } else {
                raf.seek(0);
            }
            byte[] buffer = new byte[4096];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int totalRead = 0;
            // Hashes at most partialSize bytes, or fewer if the file ends first; a partialSize of
            // 0 or less hashes nothing and returns the digest of empty input. Example: partialSize
            // 10000 reads 4096, then 4096, then keeps only 1808 bytes of the third chunk.
            while (totalRead < partialSize) {
                int read = raf.read(buffer);
                if (read == -1) {
                    break;
                }
                if (read > 0 && totalRead + read > partialSize) {
                    // 只取到 partialSize 为止
                    int rest = (int) (partialSize - totalRead);
                    digest.update(buffer, 0, rest);
                    totalRead += rest;
                } else {
                    digest.update(buffer, 0, read);
                    totalRead += read;
                }
            }
            raf.close();
            return digest.digest();
        } catch (Exception e) {
            if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                Logger.logException(e);
            }
        }
        // Any failure, including a missing MD5 algorithm, gives null after the optional logging.
        return null;
    }
}
