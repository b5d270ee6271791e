package com.kwai.sogame.subbus.travel.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the send button of TravelTextInputActivity only while the input holds text.
 */
class InputTextWatcher implements TextWatcher {
    final TravelTextInputActivity activity;

    InputTextWatcher(TravelTextInputActivity activity) {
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
        if (activity.sendBtn != null) {
            activity.sendBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    }
}
