/*
 * Enforces a maximum length on a BaseEditText by truncating inside onTextChanged. When the text
 * grows past the limit, it removes the excess characters just before the cursor and keeps the text
 * after it. It then resets the text and cursor and tells the TextLimitListener.
 */
package com.kwai.chat.components.commonview.baseview;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class MaxLengthWatcher implements TextWatcher {
    final int maxLength;
    final BaseEditText editText;
    final TextLimitListener listener;

    MaxLengthWatcher(BaseEditText editText, int maxLength, TextLimitListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        int length = text.length();
        if (length <= maxLength) {
            return;
        }
        int selEndIndex = Selection.getSelectionEnd(text);
        String str = text.toString();
        int newLen = 0;
        // Example: limit 5 and "abcXYde" with the cursor at 5 give newLen 3. The watcher keeps
        // "abc" plus "de" and puts the cursor at 3, dropping the typed "XY".
        if (maxLength + selEndIndex - length > 0) {
            newLen = maxLength + selEndIndex - length;
        }
        int selectionIndex = maxLength - newLen;
        String newStr = str.substring(0, newLen);
        if (selectionIndex != 0) {
            newStr += str.substring(selEndIndex, selEndIndex + selectionIndex);
        }
        // setText triggers this watcher again, but the new text is exactly maxLength long, so the
        // length check returns early.
        editText.setText(newStr);
        Selection.setSelection(editText.getText(), newLen);
        if (listener != null) {
            listener.onTextLimitExceeded(editText, maxLength);
        }
    }
}
