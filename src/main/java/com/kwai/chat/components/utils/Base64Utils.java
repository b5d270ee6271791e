package com.kwai.chat.components.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, as the server's string fields take it, and the text helpers of
 * {@link StringUtils} that its callers reach under this name.
 */
public class Base64Utils extends StringUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** No text is "": its callers put the result into the server's string fields and request headers, which take no null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /** The text, or the input itself when it is no Base64. */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static boolean isBase64Char(char ch) {
        return isAlphanumeric(ch) || ch == '+' || ch == '/' || ch == '=';
    }

    public static boolean isBlank(String text) {
        return isBlankWhitespace(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isValid(CharSequence text) {
        return !TextUtils.isEmpty(text) && isWellFormedUnicode(text);
    }

    public static String normalize(String text) {
        return nullToEmpty(text).trim();
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }
}
