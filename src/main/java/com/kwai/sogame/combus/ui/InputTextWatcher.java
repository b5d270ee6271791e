package com.kwai.sogame.combus.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the send button of the text input screen enabled only while there is text to send.
 */
class InputTextWatcher implements TextWatcher {

    final InputTextActivity activity;

    InputTextWatcher(InputTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.sendButton != null) {
            activity.sendButton.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
