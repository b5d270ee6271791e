package com.kwai.chat.components.utils;

/**
 * MD5 digests of text and files; the digests are those of {@link Md5Utils}.
 */
public class MD5Utils extends Md5Utils {

    public static String getMd5Digest(String text) {
        return md5Hex(text);
    }

    public static byte[] getMd5ByteDigest(String text) {
        return md5Bytes(text);
    }

    /** The file's digest, or null when it can't be read. */
    public static byte[] getFileMD5Digest(String filePath) {
        try {
            return md5FileBytes(filePath);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getFileMD5Digest(java.io.File file) {
        try {
            return md5Bytes(file);
        } catch (Exception e) {
            return null;
        }
    }
}
