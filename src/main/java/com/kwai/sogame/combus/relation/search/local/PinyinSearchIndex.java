/*
 * Builds search keys for a nickname from the tokens PinyinConverter returns, and stores them in
 * three public collections. fillIndex walks the tokens once and sorts each token's text and pinyin
 * into several builders. It then adds the joined strings, and every contiguous substring of two of
 * them, to searchKeys; it records alternate polyphone readings in polyphoneMap and the (pinyin,
 * text) pairs in pinyinNames. The join methods turn each collection into one space-separated
 * string. Nothing is reset between fillIndex calls, so keys pile up until clear() is called.
 */
package com.kwai.sogame.combus.relation.search.local;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.core.PinyinConverter;

public class PinyinSearchIndex {

    public static final String SEPARATOR = " ";

    // 通用的搜索索引
    public final HashSet<String> searchKeys = new HashSet<>();

    // 多音字
    public final HashMap<String, String> polyphoneMap = new HashMap<>();

    // 全拼列表
    public final ArrayList<ArrayList<Pair<String, String>>> pinyinNames = new ArrayList<>();

    /**
     * Each key is followed by SEPARATOR, including the last one. The order follows HashSet
     * iteration, so it is not fixed.
     */
    public String joinSearchKeys() {
        StringBuilder builder = new StringBuilder();
        for (String key : searchKeys) {
            builder.append(key).append(SEPARATOR);
        }
        return builder.toString();
    }

    /**
     * Writes each pair as its pinyin, then its text, each followed by a space, and runs all
     * nicknames' pair lists together with no marker between them.
     */
    public String joinPinyinPairs() {
        StringBuilder builder = new StringBuilder();
        for (ArrayList<Pair<String, String>> segments : pinyinNames) {
            for (Pair<String, String> segment : segments) {
                builder.append(segment.first).append(SEPARATOR).append(segment.second).append(SEPARATOR);
            }
        }
        return builder.toString();
    }

    public String joinPolyphones() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : polyphoneMap.entrySet()) {
            builder.append(entry.getKey()).append(SEPARATOR).append(entry.getValue()).append(SEPARATOR);
        }
        return builder.toString();
    }

    public void clear() {
        searchKeys.clear();
        polyphoneMap.clear();
        pinyinNames.clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" searchKeys:[");
        for (String key : searchKeys) {
            builder.append(key).append(",");
        }
        // Removes the trailing comma only when at least one entry was added; on an empty
        // collection the builder ends with "[" or "{" and is left alone.
        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("] polyphoneMap:[");
        for (Map.Entry<String, String> entry : polyphoneMap.entrySet()) {
            builder.append("(").append(entry.getKey()).append(",").append(entry.getValue()).append(")").append(",");
        }
        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("] pinyinNames:[");
        for (ArrayList<Pair<String, String>> segments : pinyinNames) {
            builder.append("{");
            for (Pair<String, String> segment : segments) {
                builder.append("(").append(segment.first).append(",").append(segment.second).append(")").append(",");
            }
            if (builder.toString().endsWith(",")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append("}").append(",");
        }
        if (builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("] ");
        return builder.toString();
    }

    /**
     * Returns without changing the index when the nickname is empty, the index is null, or the
     * converter throws. The nickname is lowercased before conversion, and each token's fields are
     * lowercased again.
     */
    public static void fillIndex(String nickname, PinyinSearchIndex index) {
        if (TextUtils.isEmpty(nickname) || index == null) {
            return;
        }
        ArrayList<PinyinConverter.Token> tokens;
        String lowercase = nickname.toLowerCase();
        try {
            tokens = PinyinConverter.getInstance().toTokens(lowercase);
        } catch (Exception e) {
            return;
        }
        StringBuilder wordBuilder = new StringBuilder();
        StringBuilder pinyinBuilder = new StringBuilder();
        StringBuilder singlePinyinBuilder = new StringBuilder();
        StringBuilder singlePinyinBuilder2 = new StringBuilder();
        StringBuilder potentialBuilder = new StringBuilder();
        //首字母集合
        StringBuilder singleInitialBuilder = new StringBuilder();
        ArrayList<Pair<String, String>> pinyinPairs = new ArrayList<>();
        if (tokens != null && tokens.size() > 0) {
            for (PinyinConverter.Token token : tokens) {
                String pinyin = "";
                if (token.pinyin != null) {
                    pinyin = token.pinyin.toLowerCase();
                }
                String word = "";
                if (token.text != null) {
                    word = token.text.toLowerCase();
                }
                String initial = "";
                if (word.length() > 0) {
                    initial = String.valueOf(word.charAt(0));
                }
                // Every token adds its pinyin here, whatever its type.
                pinyinBuilder.append(pinyin);
                // For type 2 tokens the text and its first character are used. For any other type
                // the pinyin is used. For example, type 2 tokens with texts "xy" and "z" give word
                // "xyz" and singleInitial "xz", and potential also becomes "xz".
                if (2 == token.type) {
                    if (!TextUtils.isEmpty(word)) {
                        wordBuilder.append(word);
                        pinyinPairs.add(new Pair<>(pinyin, word));
                        singleInitialBuilder.append(initial);
                        potentialBuilder.append(initial);
                    }
                    if (token.polyphones != null && token.polyphones.length > 1) {
                        // Starts at index 1, so the first polyphone entry is skipped. Each later
                        // reading maps to this token's chosen pinyin, and a reading shared by two
                        // tokens keeps the later token's value.
                        for (int i = 1; i < token.polyphones.length; i++) {
                            index.polyphoneMap.put(token.polyphones[i].toLowerCase(), pinyin);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(pinyin)) {
                        index.searchKeys.add(pinyin);
                        singlePinyinBuilder.append(pinyin);
                        singlePinyinBuilder2.append(pinyin);
                        potentialBuilder.append(pinyin);
                    }
                }
            }
        }
        String pinyin = pinyinBuilder.toString();
        String word = wordBuilder.toString();
        // Both this string and singlePinyin2 come from identical appends, so they hold the same
        // text and the set keeps one copy.
        String initial = singlePinyinBuilder.toString();
        String singlePinyin2 = singlePinyinBuilder2.toString();
        String potential = potentialBuilder.toString();
        String singleInitial = singleInitialBuilder.toString();

        if (pinyinPairs.size() > 0) {
            index.pinyinNames.add(pinyinPairs);
        }
        if (!TextUtils.isEmpty(pinyin)) {
            index.searchKeys.add(pinyin);
        }
        if (!TextUtils.isEmpty(word)) {
            index.searchKeys.add(word);
            // A text of length L adds L(L+1)/2 substrings, so 10 characters add 55 keys.
            addSubstrings(word, index);
        }
        if (!TextUtils.isEmpty(initial)) {
            index.searchKeys.add(initial);
        }
        if (!TextUtils.isEmpty(singlePinyin2)) {
            index.searchKeys.add(singlePinyin2);
        }
        if (!TextUtils.isEmpty(potential)) {
            index.searchKeys.add(potential);
        }
        if (!TextUtils.isEmpty(singleInitial)) {
            index.searchKeys.add(singleInitial);
            addSubstrings(singleInitial, index);
        }
    }

    /**
     * Adds every contiguous substring of word to searchKeys; the set drops repeats such as the two
     * "a" substrings of "aa".
     */
    public static void addSubstrings(String word, PinyinSearchIndex index) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        ArrayList<String> keyArray = buildSubstrings(word);
        if (keyArray == null || keyArray.isEmpty()) {
            return;
        }
        index.searchKeys.addAll(keyArray);
    }

    // 所有连续子串
    private static ArrayList<String> buildSubstrings(String keyWord) {
        String str = keyWord;
        ArrayList<String> keyArray = new ArrayList<>();
        // Loops by length n, then by start i. For "abc" this yields a, b, c, ab, bc, abc.
        for (int n = 1; n <= str.length(); ++n) {
            for (int i = 0; i < str.length() - n + 1; ++i) {
                keyArray.add(str.substring(i, i + n));
            }
        }
        return keyArray;
    }

}
