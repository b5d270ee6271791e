package com.kwai.chat.commonview.baseview;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Keeps the text of an edit text within maxLength: what goes past it is cut from just before the
 * cursor (the text after the cursor stays), then the listener is told.
 */
class MaxLengthTextWatcher implements TextWatcher {

    private final BaseEditText editText;
    private final int maxLength;
    private final InputLimitListener listener;

    MaxLengthTextWatcher(BaseEditText editText, int maxLength, InputLimitListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        int length = text.length();
        if (maxLength < 0 || length <= maxLength) {
            return;
        }
        int cursor = Selection.getSelectionEnd(text);
        if (cursor < 0 || cursor > length) {
            cursor = length;
        }
        int excess = length - maxLength;
        int cutStart = Math.max(0, cursor - excess);
        int cutEnd = cutStart + excess;
        // Deleting re-enters this watcher with the text at maxLength, which returns at once.
        text.delete(cutStart, cutEnd);
        Selection.setSelection(editText.getText(), cutStart);
        if (listener != null) {
            listener.onInputLimit(maxLength);
        }
    }
}
