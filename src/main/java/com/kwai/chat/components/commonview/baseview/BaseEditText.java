/*
 * Edit text whose setMaxLength adds a watcher that cuts input beyond a limit right away and
 * reports the cut to a listener; setSelection is overridden to clamp indexes past the end of the
 * text.
 */
package com.kwai.chat.components.commonview.baseview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseEditText extends EditText {

    public interface OnLengthExceededListener {
        void onLengthExceeded(BaseEditText baseEditText, int max);
    }

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The kept text drops the overflow just before the cursor. Example with max 10: inserting XY
     * at 3 into abcdefghij gives 12 chars with the cursor at 5, so index 3 and delta 7 keep abc
     * plus defghij and leave the cursor at 3.
     */
    public void setMaxLength(final int maxLength, final OnLengthExceededListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable e = BaseEditText.this.getText();
                if (e == null) {
                    return;
                }
                int len = e.length();
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(e);

                    String str = e.toString();
                    // 截取新字符串
                    int index = selEndIndex + maxLength - len > 0 ? selEndIndex + maxLength - len : 0;
                    int delta = maxLength - index;
                    String newStr = str.substring(0, index);
                    if (delta != 0) {
                        newStr = newStr + str.substring(selEndIndex, selEndIndex + delta);
                    }
                    // setText runs this watcher again, but the new text fits the limit, so that
                    // pass changes nothing.
                    BaseEditText.this.setText(newStr);

                    Selection.setSelection(BaseEditText.this.getText(), index);

                    // 超出长度回调
                    if (listener != null) {
                        listener.onLengthExceeded(BaseEditText.this, maxLength);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setSelection(int index) {
        // Only indexes past the end are clamped; others go to the superclass as given.
        if (getText() != null && index > length()) {
            index = length();
        }
        super.setSelection(index);
    }
}
