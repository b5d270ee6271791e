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

    public static Pattern readablePattern;
    public static Pattern globalPattern;

    public static final int[] resIds = {
    };

    public static final String[] globalTexts = AppContext.getContext().getResources()
            .getStringArray(R.array.smiley_global_emoji_0);
    public static final String[] readableTexts = AppContext.getContext().getResources()
            .getStringArray(R.array.smiley_readable_text_emoji_0);

    public static List<SmileyItemData> createItems() {
        List<SmileyItemData> items = new ArrayList<SmileyItemData>(resIds.length);
        for (int i = 0; i < resIds.length; i++) {
            items.add(new SmileyItemData(resIds[i], globalTexts[i], readableTexts[i]));
        }
        return items;
    }

    public static void fillMaps() {
        for (int i = 0; i < resIds.length; i++) {
            resIdByReadable.put(readableTexts[i], resIds[i]);
            globalByReadable.put(readableTexts[i], globalTexts[i]);
            readableByGlobal.put(globalTexts[i], readableTexts[i]);
        }
    }

    public static void compilePatterns() {
        final StringBuilder patternString = new StringBuilder(1280);

        patternString.append('(');
        for (String s : readableTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        readablePattern = Pattern.compile(patternString.toString());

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
        while (matcher.find() && count < 100) {
            int id = resIdByReadable.get(matcher.group());
            Bitmap bitmap = getBitmap(id, context);
            ImageSpan imageSpan = null;
            if (bitmap != null) {
                imageSpan = new SmileyImageSpan(context.getApplicationContext(), bitmap, mode);
                Drawable drawable = imageSpan.getDrawable();
                int textLineHeight = (int) (textSize * 1.25f);
                drawable.setBounds(0, 0, textLineHeight, textLineHeight);
            }
            if (imageSpan != null) {
                builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalReplaceLength += (matcher.end() - matcher.start());
            }
            ++count;
        }
        if (totalReplaceLength == sequence.length() && (totalReplaceLength != sequence.length() || mode != 0)) {
            return null;
        }
        return builder;
    }

    public static LruCache<Integer, android.graphics.Bitmap> bitmapCache = new LruCache<>(30);

    public static void decodeAndCache(int id, Context context) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, opt);
        if (bitmap != null) {
            bitmapCache.put(id, bitmap);
        }
    }

    public static Bitmap getBitmap(int id, Context context) {
        Bitmap bitmap = bitmapCache.get(id);
        if (bitmap == null) {
            decodeAndCache(id, context);
            bitmap = bitmapCache.get(id);
        }
        return bitmap;
    }
}
