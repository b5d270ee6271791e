/*
 * Holds the smiley tables and builds the spans. resIds, globalTexts and readableTexts are parallel
 * arrays read by the same index. fillMaps turns them into three lookup maps, and compilePatterns
 * turns them into two alternation regexes; both must run before buildSpannable, which
 * SmileyParser.init ensures. buildSpannable replaces each readable code with an ImageSpan whose
 * bitmap comes from an LRU cache. The string arrays are read from resources when the class loads,
 * so AppContext must already hold a context.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmileyTables {

    /**
     * readable smiley text -> smiley res id
     */
    public static final HashMap<String, Integer> resIdByReadable = new HashMap<>(128);
    /**
     * readable smiley text -> global smiley text
     */
    public static final HashMap<String, String> globalByReadable = new HashMap<>(128);
    /**
     * global smiley text -> readable smiley text
     */
    public static final HashMap<String, String> readableByGlobal = new HashMap<>(128);

    /**
     * Null until compilePatterns runs.
     */
    public static Pattern readablePattern;
    public static Pattern globalPattern;

    /**
     * Index i here must line up with index i of both string arrays, and those arrays must be at
     * least this long, since every loop below runs to resIds.length.
     */
    public static final int[] resIds = {
            R.drawable.emoji_game_01, R.drawable.emoji_game_02, R.drawable.emoji_game_03, R.drawable.emoji_game_04, R.drawable.emoji_game_05, R.drawable.emoji_game_06,
            R.drawable.emoji_game_07, R.drawable.emoji_game_08, R.drawable.emoji_game_09, R.drawable.emoji_game_10, R.drawable.emoji_game_11, R.drawable.emoji_game_12,
            R.drawable.emoji_game_13, R.drawable.emoji_game_14, R.drawable.emoji_game_15, R.drawable.emoji_game_16, R.drawable.emoji_game_17, R.drawable.emoji_game_18,
            R.drawable.emoji_game_19, R.drawable.emoji_game_20, R.drawable.emoji_game_21, R.drawable.emoji_game_22, R.drawable.emoji_game_23, R.drawable.emoji_game_24,
            R.drawable.emoji_game_25, R.drawable.emoji_game_26, R.drawable.emoji_game_27, R.drawable.emoji_game_28, R.drawable.emoji_game_29, R.drawable.emoji_game_30,
            R.drawable.emoji_game_31, R.drawable.emoji_game_32, R.drawable.emoji_game_33, R.drawable.emoji_game_34, R.drawable.emoji_game_35, R.drawable.emoji_game_36,
            R.drawable.emoji_game_37, R.drawable.emoji_game_38, R.drawable.emoji_game_39, R.drawable.emoji_game_40, R.drawable.emoji_game_41, R.drawable.emoji_game_42,
            R.drawable.emoji_game_43, R.drawable.emoji_game_44, R.drawable.emoji_game_45, R.drawable.emoji_game_46, R.drawable.emoji_game_47, R.drawable.emoji_game_48,
            R.drawable.emoji_game_49, R.drawable.emoji_game_50, R.drawable.emoji_game_51, R.drawable.emoji_game_74, R.drawable.emoji_game_53, R.drawable.emoji_game_54,
            R.drawable.emoji_game_55, R.drawable.emoji_game_56, R.drawable.emoji_game_57, R.drawable.emoji_game_58, R.drawable.emoji_game_59, R.drawable.emoji_game_60,
            R.drawable.emoji_game_61, R.drawable.emoji_game_62, R.drawable.emoji_game_63, R.drawable.emoji_game_64, R.drawable.emoji_game_65, R.drawable.emoji_game_66,
            R.drawable.emoji_game_67, R.drawable.emoji_game_68, R.drawable.emoji_game_69, R.drawable.emoji_game_70, R.drawable.emoji_game_71, R.drawable.emoji_game_72,
            R.drawable.emoji_game_73
    };

    public static final String[] globalTexts = AppContext.getContext().getResources()
            .getStringArray(R.array.smiley_global_emoji_0);
    public static final String[] readableTexts = AppContext.getContext().getResources()
            .getStringArray(R.array.smiley_readable_text_emoji_0);

    /**
     * Builds a fresh list on each call; it reads only the arrays, so it works before fillMaps has
     * run.
     */
    public static List<SmileyItemData> createItems() {
        List<SmileyItemData> items = new ArrayList<SmileyItemData>(resIds.length);
        for (int i = 0; i < resIds.length; i++) {
            items.add(new SmileyItemData(resIds[i], globalTexts[i], readableTexts[i]));
        }
        return items;
    }

    public static void fillMaps() {
        // With duplicate texts the later index wins, because put overwrites.
        for (int i = 0; i < resIds.length; i++) {
            resIdByReadable.put(readableTexts[i], resIds[i]);
            globalByReadable.put(readableTexts[i], globalTexts[i]);
            readableByGlobal.put(globalTexts[i], readableTexts[i]);
        }
    }

    public static void compilePatterns() {
        final StringBuilder patternString = new StringBuilder(1280);

        // Builds (q1|q2|...) from quoted texts, so regex symbols in a text match literally; the
        // trailing bar is then swapped for the closing parenthesis. Alternatives are tried left to
        // right, so a text that is a prefix of a later one wins at the same position. The array
        // must not be empty, or the lone opening parenthesis becomes a closing one and compile
        // throws.
        patternString.append('(');
        for (String s : readableTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        readablePattern = Pattern.compile(patternString.toString());

        // Clears the builder so it can be reused for the global pattern.
        patternString.setLength(0);
        patternString.append('(');
        for (String s : globalTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        globalPattern = Pattern.compile(patternString.toString());
    }

    /**
     * Returns null when the whole text was replaced by smileys and mode is not 0.
     */
    public static CharSequence buildSpannable(Context context, CharSequence sequence, float textSize,
                                              int mode) {
        SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
        Matcher matcher = readablePattern.matcher(sequence);
        int count = 0;
        int totalReplaceLength = 0;
        // At most 100 matches are considered; later codes stay plain text.
        while (matcher.find() && count < 100) {
            int id = resIdByReadable.get(matcher.group());
            Bitmap bitmap = getBitmap(id, context);
            ImageSpan imageSpan = null;
            if (bitmap != null) {
                // mode becomes the span's vertical alignment, where 0 is ALIGN_BOTTOM and 1 is
                // ALIGN_BASELINE.
                imageSpan = new SmileyImageSpan(context.getApplicationContext(), bitmap, mode);
                Drawable drawable = imageSpan.getDrawable();
                // Each image is a square 1.25 times the text size: 40px text gives 50 by 50.
                int textLineHeight = (int) (textSize * 1.25f);
                drawable.setBounds(0, 0, textLineHeight, textLineHeight);
            }
            if (imageSpan != null) {
                // Exclusive on both ends, so characters typed next to the span are not absorbed
                // into it.
                builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only matches that got a bitmap are counted, so a failed decode keeps the total
                // below the text length.
                totalReplaceLength += (matcher.end() - matcher.start());
            }
            ++count;
        }
        // This reduces to: all text replaced and mode not 0. Example: a text made of two codes,
        // both decoded, returns null in mode 1 and the builder in mode 0.
        if (totalReplaceLength == sequence.length() && (totalReplaceLength != sequence.length() || mode != 0)) {
            return null;
        }
        return builder;
    }

    /**
     * LruCache's default size of 1 per entry makes this a limit of 30 bitmaps, not of bytes.
     */
    public static LruCache<Integer, android.graphics.Bitmap> bitmapCache = new LruCache<>(30);

    public static void decodeAndCache(int id, Context context) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel, half of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, opt);
        // A failed decode is not cached, so the next lookup tries again.
        if (bitmap != null) {
            bitmapCache.put(id, bitmap);
        }
    }

    public static Bitmap getBitmap(int id, Context context) {
        Bitmap bitmap = bitmapCache.get(id);
        if (bitmap == null) {
            decodeAndCache(id, context);
            // Still null when decoding failed.
            bitmap = bitmapCache.get(id);
        }
        return bitmap;
    }
}
