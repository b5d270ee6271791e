package com.kwai.chat.components.utils;

/**
 * A fixed-length text from any text, for client sequence ids and device ids sent to the server:
 * the MD5 of the text in hex.
 */
public class HashUtils {

    public static String hash(String text) {
        return Md5Utils.md5Hex(text == null ? "" : text);
    }
}
