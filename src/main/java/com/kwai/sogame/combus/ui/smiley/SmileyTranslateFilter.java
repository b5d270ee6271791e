/*
 * An input filter that converts bracketed smiley text into image spans as it is typed or pasted,
 * through SmileyParser.replaceSmileys. Returning null keeps the input unchanged. That happens for
 * inputs shorter than two characters, inputs without both brackets, and inputs already holding a
 * SmileySpan.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;

public class SmileyTranslateFilter implements InputFilter {
    public static final String TAG = "SmileyTranslateFilter";
    private float textSize;
    public SmileyTranslateFilter(float textSize){
        this.textSize = textSize;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // The whole source is examined, not just the start to end range.
        String content = String.valueOf(source);
        if (TextUtils.isEmpty(content) || content.length()<2) {
            return null;
        }
        if (content.contains("[")&&content.contains("]")) {
            SpannableString span=new SpannableString(source);
            SmileySpan[] findSpans = span.getSpans(0, span.length(), SmileySpan.class);
            if (findSpans != null && findSpans.length != 0) {
                return null;
            } else {
                return SmileyParser.replaceSmileys(GlobalData.app(), source, textSize, true);
            }
        } else {
            return null;
        }
    }

}
