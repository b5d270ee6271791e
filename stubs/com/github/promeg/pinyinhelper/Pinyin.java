// Stand-in for the TinyPinyin library (com.github.promeg:tinypinyin, which no registry here serves):
// the members the app calls. Chinese characters are converted with the platform's ICU transliterator
// (Han-Latin, tone marks removed) and upper-cased, as the library gives them; other characters stay.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {

    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** The pinyin of one character in upper case; a character that is not Chinese as it is. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        Transliterator t = getTransliterator();
        String latin = t == null ? "" : t.transliterate(String.valueOf(c)).trim();
        return latin.isEmpty() ? String.valueOf(c) : latin.toUpperCase();
    }

    /** Each character's pinyin ({@link #toPinyin(char)}), joined by the separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(toPinyin(str.charAt(i)));
        }
        return builder.toString();
    }

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                // No transliteration data on this device: characters are kept as they are.
                return null;
            }
        }
        return transliterator;
    }
}
