/*
 * Holds the smiley tables used to turn readable smiley text into images and to swap it with a
 * global text form for sending and receiving. Three parallel arrays share one index per smiley.
 * buildMaps turns them into lookup maps and buildPatterns into regex alternations, and both must
 * run before getBuilderByImageSpanAlign or convertString use them. Image spans are built from
 * bitmaps decoded on demand and kept in a small LRU cache keyed by drawable id.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NormalSmileyConfig {
    public static final HashMap<String, Integer> READABLE_TEXT_TO_DRAWABLE_IDS_MAP; // for display
    public static final HashMap<String, String> READABLE_TEXT_TO_GLOBAL_TEXT_MAP; // for send
    public static final HashMap<String, String> GLOBAL_TEXT_TO_READABLE_TEXT_MAP; // for receive

    /**
     * With the default entry size of one, the cache keeps up to 30 decoded bitmaps, dropping the
     * least recently used.
     */
    public static LruCache<Integer, Bitmap> sSmileyCacheForDrawable;


    /**
     * Entry k of this array, the readable array and the drawable id array describe the same
     * smiley, so the three must stay in the same order and the text arrays must hold at least as
     * many entries as there are ids.
     */
    public static final String[] EMOJI_GLOBAL_TEXTS = GlobalData.app().getResources().getStringArray(R.array.smiley_global_emoji_0);
    public static final String[] EMOJI_READABLE_TEXTS = GlobalData.app().getResources().getStringArray(R.array.smiley_readable_text_emoji_0);
    public static final int[] EMOJI_DRAWABLE_IDS = {R.drawable.emoji_game_01, R.drawable.emoji_game_02,
            R.drawable.emoji_game_03, R.drawable.emoji_game_04,
            R.drawable.emoji_game_05, R.drawable.emoji_game_06,
            R.drawable.emoji_game_07,R.drawable.emoji_game_08,
            R.drawable.emoji_game_09, R.drawable.emoji_game_10,
            R.drawable.emoji_game_11, R.drawable.emoji_game_12,
            R.drawable.emoji_game_13, R.drawable.emoji_game_14,
            R.drawable.emoji_game_15, R.drawable.emoji_game_16,
            R.drawable.emoji_game_17, R.drawable.emoji_game_18,
            R.drawable.emoji_game_19, R.drawable.emoji_game_20,
            R.drawable.emoji_game_21, R.drawable.emoji_game_22,
            R.drawable.emoji_game_23, R.drawable.emoji_game_24,
            R.drawable.emoji_game_25, R.drawable.emoji_game_26,
            R.drawable.emoji_game_27, R.drawable.emoji_game_28,
            R.drawable.emoji_game_29 , R.drawable.emoji_game_30,
            R.drawable.emoji_game_31, R.drawable.emoji_game_32,
            R.drawable.emoji_game_33, R.drawable.emoji_game_34,
            R.drawable.emoji_game_35, R.drawable.emoji_game_36,
            R.drawable.emoji_game_37, R.drawable.emoji_game_38,
            R.drawable.emoji_game_39, R.drawable.emoji_game_40,
            R.drawable.emoji_game_41, R.drawable.emoji_game_42,
            R.drawable.emoji_game_43, R.drawable.emoji_game_44,
            R.drawable.emoji_game_45, R.drawable.emoji_game_46,
            R.drawable.emoji_game_47, R.drawable.emoji_game_48,
            R.drawable.emoji_game_49, R.drawable.emoji_game_50,
            R.drawable.emoji_game_51, R.drawable.emoji_game_74,
            R.drawable.emoji_game_53, R.drawable.emoji_game_54,
            R.drawable.emoji_game_55, R.drawable.emoji_game_56,
            R.drawable.emoji_game_57, R.drawable.emoji_game_58,
            R.drawable.emoji_game_59, R.drawable.emoji_game_60,
            R.drawable.emoji_game_61, R.drawable.emoji_game_62,
            R.drawable.emoji_game_63, R.drawable.emoji_game_64,
            R.drawable.emoji_game_65, R.drawable.emoji_game_66,
            R.drawable.emoji_game_67, R.drawable.emoji_game_68,
            R.drawable.emoji_game_69, R.drawable.emoji_game_70,
            R.drawable.emoji_game_71, R.drawable.emoji_game_72,
            R.drawable.emoji_game_73} ;

    public static Pattern sReadableToGlobalPattern;
    public static Pattern sGlobalToReadablePattern;

    /**
     * Builds one item per drawable id in array order, pairing each with the global and readable
     * texts at the same index.
     */
    public static List<SmileyItemData> getSmileyItemDataList() {
        List<SmileyItemData> list = new ArrayList<>(EMOJI_DRAWABLE_IDS.length);
        for (int k = 0; k < EMOJI_DRAWABLE_IDS.length; ++k) {
            list.add(new SmileyItemData(EMOJI_DRAWABLE_IDS[k], EMOJI_GLOBAL_TEXTS[k], EMOJI_READABLE_TEXTS[k]));
        }
        return list;
    }

    static {
        READABLE_TEXT_TO_DRAWABLE_IDS_MAP = new HashMap<String, Integer>(128);
        READABLE_TEXT_TO_GLOBAL_TEXT_MAP = new HashMap<String, String>(128);
        GLOBAL_TEXT_TO_READABLE_TEXT_MAP = new HashMap<String, String>(128);
        sSmileyCacheForDrawable = new LruCache<>(30);
    }

    /**
     * A text that appears twice keeps the mapping of its later index, since put overwrites.
     */
    public static void buildMaps() {
        for (int k = 0; k < EMOJI_DRAWABLE_IDS.length; ++k) {
            READABLE_TEXT_TO_DRAWABLE_IDS_MAP.put(EMOJI_READABLE_TEXTS[k], EMOJI_DRAWABLE_IDS[k]);
            READABLE_TEXT_TO_GLOBAL_TEXT_MAP.put(EMOJI_READABLE_TEXTS[k], EMOJI_GLOBAL_TEXTS[k]);
            GLOBAL_TEXT_TO_READABLE_TEXT_MAP.put(EMOJI_GLOBAL_TEXTS[k], EMOJI_READABLE_TEXTS[k]);
        }
    }

    /**
     * Each text is quoted so brackets and other regex characters match literally, then joined with
     * '|'. The trailing '|' is replaced by ')' to close the group, so texts [a] and [b] give
     * (\Q[a]\E|\Q[b]\E). When one text is a prefix of another, the one listed first wins at a
     * given position.
     */
    public static void buildPatterns() {
        StringBuilder sb = new StringBuilder(1280);
        sb.append('(');
        for (int k = 0, z = EMOJI_READABLE_TEXTS.length; k < z; ++k) {
            sb.append(Pattern.quote(EMOJI_READABLE_TEXTS[k]));
            sb.append('|');
        }
        sb.replace(sb.length() - 1, sb.length(), ")");
        sReadableToGlobalPattern = Pattern.compile(sb.toString());

        sb.setLength(0);
        sb.append('(');
        for (int k = 0, z = EMOJI_GLOBAL_TEXTS.length; k < z; ++k) {
            sb.append(Pattern.quote(EMOJI_GLOBAL_TEXTS[k]));
            sb.append('|');
        }
        sb.replace(sb.length() - 1, sb.length(), ")");
        sGlobalToReadablePattern = Pattern.compile(sb.toString());
    }

    /**
     * Returns the text with each recognised readable smiley overlaid by an image span sized at
     * textSize times SMILEY_SIZE. It returns null when smileys cover the whole text and align is
     * not ALIGN_BOTTOM.
     */
    public static CharSequence getBuilderByImageSpanAlign(Context context, CharSequence text,
                                                          float textSize, int align) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = NormalSmileyConfig.sReadableToGlobalPattern.matcher(text);
        int length = 0;
        int i = 0;
        // i counts matches, not spans, so at most MAX_SMILEY_PER_TEXT matches are examined and
        // later smileys stay as plain text.
        while (matcher.find() && i < SmileyParser.MAX_SMILEY_PER_TEXT) {
            ImageSpan span = null;
            // The pattern and this map are both built from EMOJI_READABLE_TEXTS, so each match is
            // a key here.
            int id = READABLE_TEXT_TO_DRAWABLE_IDS_MAP.get(matcher.group());
            Bitmap drawable = getCachedDrawable(id, context);
            if (drawable != null) {
                span = new SmileySpan(context.getApplicationContext(), drawable, align);
                int smiley_size = (int) (textSize * SmileyParser.SMILEY_SIZE);
                span.getDrawable().setBounds(0, 0, smiley_size, smiley_size);
            }
            if (span != null) {
                builder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Summing the covered characters lets the check below tell whether the text is
                // nothing but smileys.
                length += (matcher.end() - matcher.start());
            }
            ++i;
        }

        // For example, text made of two four-character smileys gives length 8, equal to the text
        // length, so only bottom alignment gets the builder.
        if (length == text.length()) {
            if (length == text.length() && align == ImageSpan.ALIGN_BOTTOM) {
                return builder;
            }
            return null;
        } else {
            return builder;
        }
    }


    /**
     * Rewrites inputText by replacing each match with its mapped value and copying the text
     * between matches unchanged. A match with no entry in the map is dropped rather than kept. The
     * matcher must have been created over inputText, since its offsets index into it. For example,
     * with map {"[x]" -> "y"}, "a[x]b" becomes "ayb".
     */
    public static CharSequence convertString(CharSequence inputText, Matcher matcher,
                                             HashMap<String, String> map) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int contentIndex = 0;
        while (matcher.find()) {
            if (matcher.start() > contentIndex) {
                builder.append(inputText.subSequence(contentIndex, matcher.start()));
            }
            String key = matcher.group();
            if (map.get(key) != null) {
                builder.append(map.get(key));
            }
            contentIndex = matcher.end();
        }
        // Copies any tail after the last match, or the whole input when nothing matched.
        if (contentIndex < inputText.length()) {
            builder.append(inputText.subSequence(contentIndex, inputText.length()));
        }
        return builder;
    }

    public static void decodeResoureSmiley(int drawableId, Context context) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and keeps no alpha channel.
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                drawableId, op);
        if (bitmap != null) {
            // A failed decode caches nothing, so the next lookup tries decoding again.
            sSmileyCacheForDrawable.put(drawableId, bitmap);
        }
    }

    public static Bitmap getCachedDrawable(int drawableId, Context context) {
        Bitmap drawable = sSmileyCacheForDrawable.get(drawableId);
        if (drawable == null) {
            // decodeResoureSmiley stores into the cache instead of returning, so the bitmap is
            // read back, and null means the resource could not be decoded.
            decodeResoureSmiley(drawableId, context);
            drawable = sSmileyCacheForDrawable.get(drawableId);
        }
        return drawable;
    }
}
