/*
 * Builds lowercase search keys for a piece of text and collects them into one item.
 * generatePinYinSearchKeys splits the lowercased text into HanziToPinyin tokens and fills the
 * item's three collections: whole strings, pinyin, initials, every contiguous substring of the
 * pinyin forms, extra polyphone readings and per-name (source, pinyin) pairs. The get*SearchString
 * methods then flatten each collection into one space-separated string. Repeated calls on the same
 * item add to what is already there, and clear() empties all three collections so the item can be
 * reused.
 */
package com.kwai.sogame.combus.relation.search.local;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.utils.pinyin.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 查找工具数据结构
 */
public class SearchIndexItem {
    /**
     * Being a set, duplicate keys from different sources or substrings are stored once, and
     * iteration order, and so the order in getSearchKeySearchString, is not fixed.
     */
    public final HashSet<String> searchKeys; //搜索关键词
    /**
     * When two tokens share an alternative reading, the later put overwrites the earlier source
     * character.
     */
    public final HashMap<String, String> polyphoneMap; //多音字的其他读音 -> 原字
    /**
     * Gets one inner list per generatePinYinSearchKeys call that produced at least one non-empty
     * pinyin token.
     */
    public final ArrayList<ArrayList<Pair<String, String>>> pinyinNames;  //每个名字的(原字, 拼音)列表

    public SearchIndexItem() {
        searchKeys = new HashSet<>();
        polyphoneMap = new HashMap<>();
        pinyinNames = new ArrayList<>();
    }

    public static final String SEARCH_STRING_SEPARATOR = " ";

    /**
     * Every key is followed by a separator, so a non-empty result ends with a space; an empty set
     * gives "".
     */
    public String getSearchKeySearchString() {
        StringBuilder result = new StringBuilder();
        Iterator<String> iterator = searchKeys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            result.append(key);
            result.append(SEARCH_STRING_SEPARATOR);
        }
        return result.toString();
    }

    /**
     * Writes source then pinyin for each pair across all names, e.g. the pair ("张", "zhang") gives
     * "张 zhang ".
     */
    public String getPinyinNameSearchString() {
        StringBuilder result = new StringBuilder();
        Iterator<ArrayList<Pair<String, String>>> iterator = pinyinNames.iterator();
        while (iterator.hasNext()){
            ArrayList<Pair<String, String>> next = iterator.next();
            for (Pair<String, String> pair : next) {
                result.append(pair.first);
                result.append(SEARCH_STRING_SEPARATOR);
                result.append(pair.second);
                result.append(SEARCH_STRING_SEPARATOR);
            }
        }
        return result.toString();
    }

    public String getPolyphoneSearchString() {
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = polyphoneMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            result.append(next.getKey());
            result.append(SEARCH_STRING_SEPARATOR);
            result.append(next.getValue());
            result.append(SEARCH_STRING_SEPARATOR);
        }
        return result.toString();
    }

    //将里面的数据都清除
    public void clear() {
        searchKeys.clear();
        polyphoneMap.clear();
        pinyinNames.clear();
    }


    /**
     * Each section's trailing comma is removed by checking the whole builder; when a section adds
     * nothing the builder ends with "[" or "{", so nothing is deleted.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" searchKeys:[");
        Iterator<String> iterator = searchKeys.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            stringBuilder.append(next).append(",");
        }

        String tmpStr = stringBuilder.toString();
        if (tmpStr.endsWith(",")) {
            stringBuilder.deleteCharAt(tmpStr.length() - 1);
        }
        stringBuilder.append("] polyphoneMap:[");
        Iterator<HashMap.Entry<String, String>> iter = polyphoneMap.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String, String> entry = iter.next();
            stringBuilder.append("(").append(entry.getKey()).append(",").append(entry.getValue()).append("),");
        }
        tmpStr = stringBuilder.toString();
        if (tmpStr.endsWith(",")) {
            stringBuilder.deleteCharAt(tmpStr.length() - 1);
        }
        stringBuilder.append("] pinyinNames:[");
        Iterator<ArrayList<Pair<String, String>>> iter_pair = pinyinNames.iterator();
        while (iter_pair.hasNext()) {
            ArrayList<Pair<String, String>> arrayList = iter_pair.next();
            stringBuilder.append("{");
            Iterator<Pair<String, String>> iter_arrayList = arrayList.iterator();
            while (iter_arrayList.hasNext()) {
                Pair<String, String> element = iter_arrayList.next();
                stringBuilder.append("(").append(element.first).append(",").append(element.second).append("),");
            }
            tmpStr = stringBuilder.toString();
            if (tmpStr.endsWith(",")) {
                stringBuilder.deleteCharAt(tmpStr.length() - 1);
            }
            stringBuilder.append("},");
        }
        tmpStr = stringBuilder.toString();
        if (tmpStr.endsWith(",")) {
            stringBuilder.deleteCharAt(tmpStr.length() - 1);
        }
        stringBuilder.append("] ");
        return stringBuilder.toString();
    }

    public static void generatePinYinSearchKeys(String sourceString, SearchIndexItem searchIndexInfo) {
        if (TextUtils.isEmpty(sourceString) || searchIndexInfo == null) {
            return;
        }
        // Lowercasing the input, and each token's source and target below, makes every stored key
        // lowercase.
        sourceString = sourceString.toLowerCase();
        ArrayList<HanziToPinyin.Token> tokens = null;
        // If the conversion throws, the method returns and leaves the item untouched.
        try {
            tokens = HanziToPinyin.getInstance().get(sourceString);
        }catch (Exception e){
            return ;
        }
        StringBuilder pinYinResult = new StringBuilder();
        StringBuilder originResult = new StringBuilder();
        StringBuilder unKnownResult = new StringBuilder();
        StringBuilder unKnownOriginResult = new StringBuilder();
        StringBuilder unKnowFirstChar = new StringBuilder();
        StringBuilder pinYinFirstChar = new StringBuilder();
        ArrayList<Pair<String, String>> pinYinPair = new ArrayList<>();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                String source = "";
                if (token.source != null) {
                    source = token.source.toLowerCase();
                }
                String target = "";
                if (token.target != null) {
                    target = token.target.toLowerCase();
                }
                String firstChar = "";
                if (target.length() > 0) {
                    firstChar = String.valueOf(target.charAt(0));
                }
                originResult.append(source);
                if (2 == token.type) {   //拼音
                    if (!TextUtils.isEmpty(target)) {
                        pinYinResult.append(target);
                        pinYinPair.add(new Pair<>(source, target));
                        pinYinFirstChar.append(firstChar);
                        // Pinyin tokens add their initial to both initials strings, while other
                        // tokens add their whole source to unKnowFirstChar only, so tokens
                        // "张"(zhang) and "a" give pinYinFirstChar "z" and unKnowFirstChar "za".
                        unKnowFirstChar.append(firstChar);
                    }
                    // Readings start at index 1, so index 0 is never put in polyphoneMap; each
                    // extra reading maps back to this token's source.
                    if (token.polyPhones != null && token.polyPhones.length > 1) {
                        for (int i = 1; i < token.polyPhones.length; i++) {
                            searchIndexInfo.polyphoneMap.put(token.polyPhones[i].toLowerCase(), source);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(source)) {
                        // Each non-pinyin source is also stored as a key on its own, besides being
                        // joined into the combined strings.
                        searchIndexInfo.searchKeys.add(source);
                        unKnownResult.append(source); //进行添加,用于拼写
                        unKnownOriginResult.append(source);
                        unKnowFirstChar.append(source);  //混合的首字母
                    }
                }
            }
        }

        String originStr = originResult.toString(); //原始字符串
        String pinYinStr = pinYinResult.toString(); //拼音
        String unknowStr = unKnownResult.toString(); //没有知道的字符
        String unknownCopyStr = unKnownOriginResult.toString(); //没有知道的字符,备份
        String unknowFirstChar = unKnowFirstChar.toString(); //混合的首字
        String pinYinfirstChar = pinYinFirstChar.toString();

        if (pinYinPair.size() > 0) {
            searchIndexInfo.pinyinNames.add(pinYinPair);  //姓名的拼音
        }
        // originStr joins every token's source, pinyin or not, so the lowercased input as
        // tokenized is stored as a key.
        if (!TextUtils.isEmpty(originStr)) {
            searchIndexInfo.searchKeys.add(originStr);
        }
        if (!TextUtils.isEmpty(pinYinStr)) {
            searchIndexInfo.searchKeys.add(pinYinStr);
            // Every contiguous substring of the full pinyin becomes a key as well, e.g. "zhangsan"
            // has length 8 and adds 8*9/2 = 36 substrings before duplicates collapse.
            generateAllAdjacentSubStringForSearchKeys(pinYinStr, searchIndexInfo);
        }
        if (!TextUtils.isEmpty(unknowStr)) {
            searchIndexInfo.searchKeys.add(unknowStr);  //如果是中文,那么应该没有这种
        }
        if (!TextUtils.isEmpty(unknownCopyStr)) {
            searchIndexInfo.searchKeys.add(unknownCopyStr);
        }
        if (!TextUtils.isEmpty(unknowFirstChar)) {
            searchIndexInfo.searchKeys.add(unknowFirstChar);
        }
        if (!TextUtils.isEmpty(pinYinfirstChar)) {
            searchIndexInfo.searchKeys.add(pinYinfirstChar);
            // The pinyin initials are expanded the same way, e.g. "zs" adds "z", "s" and "zs".
            generateAllAdjacentSubStringForSearchKeys(pinYinfirstChar, searchIndexInfo);
        }
    }

    //添加相邻字符串到搜索关键字表中
    public static void generateAllAdjacentSubStringForSearchKeys(String sourceString, SearchIndexItem searchIndexInfo) {
        // Unlike generatePinYinSearchKeys, this method does not check searchIndexInfo, so the
        // caller must pass a non-null item whenever sourceString is non-empty.
        if (TextUtils.isEmpty(sourceString)) {
            return;
        }
        ArrayList<String> subStringAL = getAllAdjacentSubString(sourceString);
        if (subStringAL != null && !subStringAL.isEmpty()) {
            searchIndexInfo.searchKeys.addAll(subStringAL);
        }

    }

    /**
     * Enumerates substrings by length, then by start position, e.g. "abc" gives a, b, c, ab, bc,
     * abc; a string of length n yields n(n+1)/2 entries, so the output grows quadratically.
     */
    private static ArrayList<String> getAllAdjacentSubString(String sourceString) {
        ArrayList<String> subStringList = new ArrayList<>();
        int baseString = sourceString.length();
        for (int subCharNum = 1; subCharNum <= baseString; subCharNum++) {
            for (int start = 0; start < baseString - subCharNum + 1; start++) {
                subStringList.add(sourceString.substring(start, start + subCharNum));
            }
        }
        return subStringList;
    }
}
