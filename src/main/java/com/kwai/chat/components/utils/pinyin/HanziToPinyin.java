package com.kwai.chat.components.utils.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens for a pinyin search index: runs of Latin letters and digits, single
 * Chinese characters (with their pinyin, from the platform's ICU "Han-Latin" transliterator,
 * tone marks removed) and other characters.
 */
public class HanziToPinyin {

    /** One piece of the text: its kind, the text itself and its reading. */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;
        /** The readings of a Chinese character; [0] is the main one (the platform gives one). */
        public String[] polyPhones;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static volatile HanziToPinyin instance;

    private Transliterator transliterator;

    public static HanziToPinyin getInstance() {
        if (instance == null) {
            synchronized (HanziToPinyin.class) {
                if (instance == null) {
                    instance = new HanziToPinyin();
                }
            }
        }
        return instance;
    }

    private HanziToPinyin() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            transliterator = null;
        }
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (cp < 128 && Character.isLetterOrDigit(cp)) {
                latin.append(ch);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN && transliterator != null) {
                String pinyin = transliterator.transliterate(ch).trim();
                Token token = new Token(Token.PINYIN, ch, pinyin.toUpperCase());
                token.polyPhones = new String[]{token.target};
                tokens.add(token);
            } else if (!Character.isWhitespace(cp)) {
                tokens.add(new Token(Token.UNKNOWN, ch, ch));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
