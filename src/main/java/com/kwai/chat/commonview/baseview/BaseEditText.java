/*
 * EditText that can attach a length-limiting watcher and that clamps selection indexes past the
 * end of the text.
 */
package com.kwai.chat.commonview.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseEditText extends EditText {

    public BaseEditText(Context context) {
        super(context);

    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call registers a new MaxLengthTextWatcher, so calling it twice leaves two watchers
     * active rather than replacing the first.
     */
    public void addTextWatcher(int limitMaxLength ,InputLimitListener listener) {
        addTextChangedListener(new MaxLengthTextWatcher(this,limitMaxLength,listener));
    }

    @Override
    public void setSelection(int index) {
        // Example: with text "abc", setSelection(5) becomes setSelection(3); negative indexes pass
        // through unchanged.
        if (getText() != null && index > length()) {
            // clamp the index to the text length
            index = length();
        }
        super.setSelection(index);
    }
}
