/*
 * Builds spannable text that colours occurrences of search terms with a ForegroundColorSpan. The
 * two highlight overloads lower-case text and keyword, split the keyword on single spaces and mark
 * every non-overlapping hit of each term. One works on a single text, the other on the
 * concatenation of several. highlightMatches first marks literal hits through indexOfMatch and
 * charsEqual, then tries a pinyin-based match per term starting after the last literal hit, using
 * PinyinUtils.
 */
package com.kwai.chat.components.utils;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

import app.core.PinyinUtils;

public class HighlightUtils {

    /**
     * 忽略大小写，高亮文本中出现的每个以空格分隔的关键词
     */
    public static CharSequence highlight(CharSequence originalText, String keyword, @ColorInt int highlightColor) {
        if (TextUtils.isEmpty(originalText) || TextUtils.isEmpty(keyword)) {
            // Empty input yields an empty string, not the original text.
            return ("");
        }
        String originalLowCaseText = originalText.toString().toLowerCase();
        String keywordLowCaseText = keyword.toLowerCase();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(originalText);
        // Splitting on a single space leaves empty tokens for repeated spaces. They are skipped
        // below, since indexOf of "" would match at every position.
        String[] keywordArray = keywordLowCaseText.split(" ");

        for (int index = 0; index < keywordArray.length; index++) {
            if (keywordArray[index].isEmpty()) {
                continue;
            }
            // Positions come from the lower-cased copy and are applied to the builder holding the
            // original text. Each search resumes after the previous hit, so hits never overlap: in
            // "aaaa" the term "aa" is marked at 0 and 2. "Hello hello" with keyword "LO he" marks
            // "lo" at 3 and 9, and "he" at 0 and 6.
            int startIndex = originalLowCaseText.indexOf(keywordArray[index], 0);
            while (startIndex >= 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), startIndex,
                        startIndex + keywordArray[index].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex = originalLowCaseText.indexOf(keywordArray[index],
                        startIndex + keywordArray[index].length());
            }
        }
        return spannableStringBuilder;
    }

    public static CharSequence highlight(CharSequence[] originalTexts, String keyword, @ColorInt int highlightColor) {
        if (originalTexts == null || originalTexts.length <= 0 || TextUtils.isEmpty(keyword)) {
            return ("");
        }
        String keywordLowCaseText = keyword.toLowerCase();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (CharSequence originalText : originalTexts) {
            if (originalText != null) {
                // Null entries are skipped, and the texts are joined with nothing between them, so
                // a term can span two entries: ["ab", "cd"] with "bc" marks 1 to 3.
                spannableStringBuilder.append(originalText);
            }
        }
        String originalLowCaseText = spannableStringBuilder.toString().toLowerCase();
        String[] keywordArray = keywordLowCaseText.split(" ");

        for (int index = 0; index < keywordArray.length; index++) {
            if (keywordArray[index].isEmpty()) {
                continue;
            }
            int startIndex = originalLowCaseText.indexOf(keywordArray[index], 0);
            while (startIndex >= 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), startIndex,
                        startIndex + keywordArray[index].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex = originalLowCaseText.indexOf(keywordArray[index],
                        startIndex + keywordArray[index].length());
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 支持 String、拼音全拼、拼音首字母模糊匹配
     */
    public static CharSequence highlightMatches(CharSequence source, CharSequence[] matches,
            @ColorInt int highlightColor, boolean ignoreCase) {
        // source and matches must be non-null. Each term gets a literal pass, then a pinyin pass
        // if it is non-empty, and spans from all terms accumulate on one builder.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        int startIndexLeft = -1, endIndexRight = -1;
        // 全文匹配，Spannable 类似富文本范围model
        for (CharSequence match : matches) {
            int searchStart = 0;
            // An empty term never matches in indexOfMatch, so it gets no literal spans and also
            // skips the pinyin pass.
            int startIndex = indexOfMatch(source, match, searchStart, ignoreCase);
            while (startIndex > -1) {
                if (startIndex >= 0 && startIndexLeft < 0) {
                    startIndexLeft = startIndex;
                }
                if (startIndex + match.length() > endIndexRight) {
                    endIndexRight = startIndex + match.length();
                }
                spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), startIndex,
                        startIndex + match.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // searchStart ends just after the last literal hit, or stays 0 when there was
                // none, and is where the pinyin pass starts scanning.
                searchStart = startIndex + match.length();
                startIndex = indexOfMatch(source, match, searchStart, ignoreCase);
            }

            if (!TextUtils.isEmpty(match)) {
                /**
                 * 拼音模糊匹配，从上面最后一次命中的位置之后开始
                 */
                int sourceLength = source.length();
                CharSequence query = match.toString().toLowerCase();
                // The lower-cased term is turned into groups of strings. Groups are tried from the
                // last one back, and the first group that produces a hit ends the pass for this
                // term.
                ArrayList<ArrayList<String>> queryGroups = PinyinUtils.toPinyinGroups(query.toString());
                if (queryGroups != null && !queryGroups.isEmpty()) {
                    for (int i = queryGroups.size() - 1; i >= 0; i--) {
                        ArrayList<String> queryGroup = queryGroups.get(i);
                        int index = searchStart;
                        int startIndexQueryGroup = 0; // source 中当前 group 的命中起点
                        boolean isMatch = false;
                        for (int j = 0; j < queryGroup.size(); j++) {
                            // For each element of the group, this scans forward for the first
                            // source character whose pinyin starts with that element. A hit on a
                            // middle element moves index past it, so elements hit in order. A hit
                            // on the last element colours from the group's first hit through that
                            // character.
                            for (int k = index; k < sourceLength; k++) {
                                char c = source.charAt(k);
                                String pinyin = PinyinUtils.toPinyin(String.valueOf(c)).toLowerCase();
                                if (pinyin != null && pinyin.startsWith((queryGroup.get(j)).toLowerCase())) {
                                    // isMatch turns true on the first hit within the group. The
                                    // outer loop then stops after this group, even when the last
                                    // element is never found.
                                    if (!isMatch) {
                                        isMatch = true;
                                        startIndexQueryGroup = k;
                                    }
                                    if (k <= sourceLength - 1 && j == queryGroup.size() - 1) {
                                        if (startIndexQueryGroup >= 0 && startIndexLeft < 0) {
                                            startIndexLeft = startIndexQueryGroup;
                                        }
                                        if (k + 1 > endIndexRight) {
                                            endIndexRight = k + 1;
                                        }
                                        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor),
                                                startIndexQueryGroup, k + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    } else {
                                        index = k + 1; // 从后一个位置开始匹配
                                    }
                                    break;
                                }
                            }
                        }
                        if (isMatch) {
                            break; // 匹配成功即跳出
                        }
                    }
                }
            }
        }

        return spannableStringBuilder;
    }

    /**
     * Plain forward search: for each start position from start, compare match characters until one
     * differs or the text ends, and return the first position where all of them matched, else -1.
     * Example: text "abcabc", match "CA", ignoreCase true, start 0 gives 2.
     */
    private static int indexOfMatch(CharSequence text, CharSequence match, int start, boolean ignoreCase) {
        for (int i = start, count = text.length(); i < count; i++) {
            for (int j = 0, m = match.length(); j < m; j++) {
                // start match
                if (i + j < count && charsEqual(text.charAt(i + j), match.charAt(j), ignoreCase)) {
                    if (j == match.length() - 1) {
                        return i;
                    }
                } else {
                    break;
                }
            }
        }
        // not match
        return -1;
    }

    private static boolean charsEqual(char a, char b, boolean ignoreCase) {
        // With ignoreCase, characters are also compared after Character.toLowerCase; otherwise
        // only exact char equality counts.
        return ignoreCase ? a == b
                || (Character.toLowerCase(a) == Character.toLowerCase(b)) : a == b;
    }
}
