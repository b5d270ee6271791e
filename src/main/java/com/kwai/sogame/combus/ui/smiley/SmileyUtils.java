/*
 * Turns chat text containing smiley codes into inline images, and converts text between two string
 * forms of each smiley. Three parallel tables tie a drawable id to a global emoji string and to a
 * readable text, matched by index. The two string tables are loaded from app resources when the
 * class initializes. buildMaps and buildPatterns must run before applySpans or replaceMatches,
 * because those read the maps and compiled patterns they fill. applySpans finds readable codes and
 * fetches each bitmap through getBitmap, which decodes on a cache miss into a small LRU cache.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppContext;

class SmileyUtils {

    /**
     * Both patterns stay null until buildPatterns runs, so applySpans called earlier fails on
     * readablePattern.
     */
    public static Pattern readablePattern;
    public static Pattern globalPattern;

    /**
     * Filled only by buildMaps. If two entries share a key, the one at the higher index wins.
     */
    public static final HashMap<String, Integer> readableToResId = new HashMap<>(128);
    public static final HashMap<String, String> readableToGlobal = new HashMap<>(128);
    public static final HashMap<String, String> globalToReadable = new HashMap<>(128);

    /**
     * No sizeOf is overridden, so the limit of 30 counts bitmaps rather than bytes. Once more than
     * 30 distinct smileys are drawn, the least recently used bitmap is evicted and later decoded
     * again.
     */
    public static LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(30);

    public static final String[] globalEmojis;
    public static final String[] readableTexts;
    /**
     * Index i here must line up with index i of globalEmojis and readableTexts. Every loop below
     * runs to resIds.length and reads the string arrays at the same index, so each array needs at
     * least this many entries.
     */
    public static final int[] resIds = new int[]{
            R.drawable.emoji_game_01,
            R.drawable.emoji_game_02,
            R.drawable.emoji_game_03,
            R.drawable.emoji_game_04,
            R.drawable.emoji_game_05,
            R.drawable.emoji_game_06,
            R.drawable.emoji_game_07,
            R.drawable.emoji_game_08,
            R.drawable.emoji_game_09,
            R.drawable.emoji_game_10,
            R.drawable.emoji_game_11,
            R.drawable.emoji_game_12,
            R.drawable.emoji_game_13,
            R.drawable.emoji_game_14,
            R.drawable.emoji_game_15,
            R.drawable.emoji_game_16,
            R.drawable.emoji_game_17,
            R.drawable.emoji_game_18,
            R.drawable.emoji_game_19,
            R.drawable.emoji_game_20,
            R.drawable.emoji_game_21,
            R.drawable.emoji_game_22,
            R.drawable.emoji_game_23,
            R.drawable.emoji_game_24,
            R.drawable.emoji_game_25,
            R.drawable.emoji_game_26,
            R.drawable.emoji_game_27,
            R.drawable.emoji_game_28,
            R.drawable.emoji_game_29,
            R.drawable.emoji_game_30,
            R.drawable.emoji_game_31,
            R.drawable.emoji_game_32,
            R.drawable.emoji_game_33,
            R.drawable.emoji_game_34,
            R.drawable.emoji_game_35,
            R.drawable.emoji_game_36,
            R.drawable.emoji_game_37,
            R.drawable.emoji_game_38,
            R.drawable.emoji_game_39,
            R.drawable.emoji_game_40,
            R.drawable.emoji_game_41,
            R.drawable.emoji_game_42,
            R.drawable.emoji_game_43,
            R.drawable.emoji_game_44,
            R.drawable.emoji_game_45,
            R.drawable.emoji_game_46,
            R.drawable.emoji_game_47,
            R.drawable.emoji_game_48,
            R.drawable.emoji_game_49,
            R.drawable.emoji_game_50,
            R.drawable.emoji_game_51,
            R.drawable.emoji_game_74,
            R.drawable.emoji_game_53,
            R.drawable.emoji_game_54,
            R.drawable.emoji_game_55,
            R.drawable.emoji_game_56,
            R.drawable.emoji_game_57,
            R.drawable.emoji_game_58,
            R.drawable.emoji_game_59,
            R.drawable.emoji_game_60,
            R.drawable.emoji_game_61,
            R.drawable.emoji_game_62,
            R.drawable.emoji_game_63,
            R.drawable.emoji_game_64,
            R.drawable.emoji_game_65,
            R.drawable.emoji_game_66,
            R.drawable.emoji_game_67,
            R.drawable.emoji_game_68,
            R.drawable.emoji_game_69,
            R.drawable.emoji_game_70,
            R.drawable.emoji_game_71,
            R.drawable.emoji_game_72,
            R.drawable.emoji_game_73
    };

    static {
        // Runs on first use of the class and needs the application context to be available by
        // then.
        Resources res = AppContext.getContext().getResources();
        globalEmojis = res.getStringArray(R.array.smiley_global_emoji_0);
        readableTexts = res.getStringArray(R.array.smiley_readable_text_emoji_0);
    }

    /**
     * Build smiley data list.
     *
     * @return A list of {@link SmileyItemData}.
     */
    public static List<SmileyItemData> buildSmileyList() {
        List<SmileyItemData> smileyList = new ArrayList<>(resIds.length);

        // Each item bundles the three values at one index, so the list keeps the order of resIds.
        for (int i = 0; i < resIds.length; i++) {
            SmileyItemData item = new SmileyItemData(resIds[i], globalEmojis[i], readableTexts[i]);
            smileyList.add(item);
        }
        return smileyList;
    }

    /**
     * Build text mappings.
     */
    public static void buildMaps() {
        // Fills all three lookups in one pass so they stay consistent for each index.
        for (int i = 0; i < resIds.length; i++) {
            readableToResId.put(readableTexts[i], resIds[i]);
            readableToGlobal.put(readableTexts[i], globalEmojis[i]);
            globalToReadable.put(globalEmojis[i], readableTexts[i]);
        }
    }

    /**
     * Build regex pattern.
     */
    public static void buildPatterns() {
        // Builds one alternation of quoted literals, such as (a|b|c), so that characters in smiley
        // texts are never read as regex syntax. Regex alternation takes the first listed
        // alternative that matches at a position, not the longest one. Array order therefore
        // decides which code wins when one text is a prefix of another.
        StringBuilder patternBuilder = new StringBuilder(1280);
        patternBuilder.append('(');
        for (String str : readableTexts) {
            patternBuilder.append(Pattern.quote(str));
            patternBuilder.append('|');
        }
        // Swaps the trailing '|' for the closing ')'. This assumes the array is non-empty, so that
        // the last character really is a '|'.
        patternBuilder.replace(
                patternBuilder.length() - 1, patternBuilder.length(), ")");
        readablePattern = Pattern.compile(patternBuilder.toString());
        patternBuilder.setLength(0);

        patternBuilder.append('(');
        for (String str : globalEmojis) {
            patternBuilder.append(Pattern.quote(str));
            patternBuilder.append('|');
        }
        patternBuilder.replace(
                patternBuilder.length() - 1, patternBuilder.length(), ")");
        globalPattern = Pattern.compile(patternBuilder.toString());
    }

    /**
     * Needs readablePattern and readableToResId built first. A matched text with no id would fail
     * when it is unboxed to int.
     */
    public static CharSequence applySpans(Context context, CharSequence sequenceToSpan, float textSize,
                                          int verticalAlignment) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(sequenceToSpan);
        Matcher matcher = readablePattern.matcher(sequenceToSpan);
        int codeLenth = 0;
        // Stops after SmileyParser.MAX_SMILEYS matches, and any codes after that stay as plain
        // text.
        for (int i = 0; i < SmileyParser.MAX_SMILEYS && matcher.find(); i++) {
            int resId = readableToResId.get(matcher.group());
            ImageSpan imageSpan = null;
            Bitmap bitmap = getBitmap(resId, context);
            if (bitmap != null) {
                imageSpan = new SmileyImageSpan(context.getApplicationContext(), bitmap, verticalAlignment);
                Drawable drawable = imageSpan.getDrawable();
                // The cast truncates, so the square bounds are the text size scaled by EMOJI_SCALE
                // and rounded down.
                int size = (int) (textSize * SmileyParser.EMOJI_SCALE);
                drawable.setBounds(0, 0, size, size);
            }
            if (imageSpan != null) {
                spannable.setSpan(imageSpan, matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Adds up the characters covered by spans so the code below can tell whether the
                // whole text was smileys.
                codeLenth += matcher.end() - matcher.start();
            }
        }
        // The second clause reduces to a check on the alignment alone. The method returns null
        // when spans cover the whole input and the alignment is not ALIGN_BOTTOM. For example, two
        // 3-character codes covering a 6-character text give codeLenth 6. Empty input also gives 0
        // == 0 and takes this path.
        if (codeLenth == sequenceToSpan.length()
                && (codeLenth != sequenceToSpan.length() || verticalAlignment != ImageSpan.ALIGN_BOTTOM)) {
            return null;
        }
        return spannable;
    }

    /**
     * The matcher must be fresh and built over original. find consumes it, and the copied gaps are
     * measured from index 0.
     */
    public static CharSequence replaceMatches(CharSequence original, Matcher matcher, HashMap<String, String> map) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = 0;
        while (matcher.find()) {
            if (matcher.start() > start) {
                builder.append(original.subSequence(start, matcher.start()));
            }
            String group = matcher.group();
            // A match with no entry in map is dropped, so neither the code nor a replacement
            // reaches the output. For example, with X mapped to Y, "hi X!" becomes "hi Y!".
            if (map.get(group) != null) {
                builder.append(map.get(group));
            }
            start = matcher.end();
        }
        // Copies the tail after the last match. With no matches at all, this copies the whole
        // input.
        if (start < original.length()) {
            builder.append(original.subSequence(start, original.length()));
        }
        return builder;
    }

    public static void loadBitmap(int resId, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            bitmapCache.put(resId, bitmap);
        }
    }

    public static Bitmap getBitmap(int resId, Context context) {
        Bitmap bitmap = bitmapCache.get(resId);
        // On a miss, decodes and reads the cache again. A failed decode is never cached, so this
        // returns null and the next call retries.
        if (bitmap == null) {
            loadBitmap(resId, context);
            bitmap = bitmapCache.get(resId);
        }
        return bitmap;
    }

}
