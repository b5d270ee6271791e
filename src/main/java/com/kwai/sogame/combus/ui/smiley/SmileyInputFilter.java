/*
 * An InputFilter that turns smiley codes in newly entered text into image spans, sized from the
 * text size given at construction. Returning null keeps the input unchanged.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 * 为edittext添加表情
 */
public class SmileyInputFilter implements InputFilter {

    public static final String EMPTY = "";

    private float textSize;

    public SmileyInputFilter(float textSize) {
        this.textSize = textSize;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceTemp = String.valueOf(source);
        // A single typed character never qualifies, so only multi-character input containing both
        // brackets, such as a paste, is rewritten.
        if (!TextUtils.isEmpty(sourceTemp) && ((sourceTemp.length()) >= 2)) {
            if (sourceTemp.contains("[") && sourceTemp.contains("]")) {
                SpannableString ss = new SpannableString(source);

                SmileyImageSpan[] spans = ss.getSpans(0, ss.length(), SmileyImageSpan.class);// 查找已加入的span

                // Input that already carries smiley spans is left alone so it is not wrapped
                // twice.
                if (spans != null && spans.length != 0) {
                    return null;
                }

                return SmileyParser.replaceSmileys(AppContext.getContext(), source,
                        textSize, true);
            }
        }
        return null;
    }
}
