/*
 * Converts smiley text between its global and readable forms and renders readable codes as image
 * spans. Every public entry except getItems first calls init. init fills the lookup maps and
 * compiles the patterns in SmileyTables once, under a lock. Rendering first maps global codes to
 * readable ones, then asks SmileyTables.buildSpannable for spans, and retries with the other
 * alignment mode when the text is nothing but smileys.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.kwai.chat.components.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class SmileyParser {

    private static volatile boolean initialized = false;

    public static synchronized void init() {
        if (!initialized) {
            SmileyTables.fillMaps();
            SmileyTables.compilePatterns();
            initialized = true;
        }
    }

    public static void setSmileyText(TextView view, CharSequence sequence) {

        // Null is shown as empty text; images are sized from the view's current text size.
        if (sequence == null) {
            sequence = "";
        }
        sequence = replaceSmileys(view.getContext(), sequence, view.getTextSize(), true);
        view.setText(sequence);

    }

    public static CharSequence replaceSmileys(Context context, CharSequence sequence, float textSize, boolean fillImageSpan) {
        init();
        if (fillImageSpan) {
            // buildSpannable matches only readable codes, so global codes are converted first;
            // with false, the text must already be readable.
            sequence = toReadableText(sequence);
        }
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(sequence)) {
            return sequence;
        }
        CharSequence result = null;
        // Mode 1 yields null only when every character was replaced, and mode 0 never yields null,
        // so the result here is non-null.
        if ((result = SmileyTables.buildSpannable(context, sequence, textSize, 1)) == null) {
            // text made only of smileys is built again with alignment mode 0
            result = SmileyTables.buildSpannable(context, sequence, textSize, 0);
        }
        return result;
    }

    public static CharSequence toGlobalText(CharSequence text) {
        init();
        CharSequence result = null;
        if (text != null) {
            try {
                Matcher m = SmileyTables.readablePattern.matcher(text);
                result = replaceMatches(text, m, SmileyTables.globalByReadable);

            } catch (NullPointerException e) {
                Logger.logException(e);
            }
            // If matching threw or produced nothing, the original text is returned; null input
            // returns null.
            if (result == null || result.length() == 0) {
                result = text;
            }
        }
        return result;
    }

    public static CharSequence toReadableText(CharSequence text) {
        init();
        CharSequence result = null;
        if (text != null) {
            try {
                Matcher m = SmileyTables.globalPattern.matcher(text);
                result = replaceMatches(text, m, SmileyTables.readableByGlobal);
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
            if (result == null || result.length() == 0) {
                result = text;
            }
        }
        return result;
    }

    public static CharSequence replaceMatches(CharSequence text, Matcher matcher, HashMap<String, String> replacements) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = 0;
        // Copies each gap between matches, then the mapped text for the match; a match with no
        // mapping is dropped. Example: text aKb, with K mapped to V, gives aVb. The matcher must
        // be fresh and built on this same text.
        while (matcher.find()) {
            if (matcher.start() > start) {
                ssb.append(text.subSequence(start, matcher.start()));
            }
            start = matcher.end();
            String key = matcher.group();
            if (replacements.get(key) != null) {
                ssb.append(replacements.get(key));
            }
        }
        if (start < text.length()) {
            ssb.append(text.subSequence(start, text.length()));
        }
        return ssb;
    }

    public static List<SmileyItemData> getItems() {
        return SmileyTables.createItems();
    }
}
