package com.pinyin.convert.util;

import android.icu.text.Transliterator;

/**
 * Stand-in for the pinyin library the app was built with, which no registry serves: converts
 * Chinese characters to toneless pinyin with the platform's ICU transliterator. Each character's
 * syllable is followed by separator; other characters pass through unchanged.
 */
public class PinyinConverter {

    private static Transliterator transliterator;

    private static synchronized Transliterator get() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    public static String toPinyin(String text, String separator) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Transliterator t = get();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                sb.append(t.transliterate(ch).trim());
                if (separator != null) {
                    sb.append(separator);
                }
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
