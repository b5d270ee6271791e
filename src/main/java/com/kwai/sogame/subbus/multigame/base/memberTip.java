package com.kwai.sogame.subbus.multigame.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * In single-button mode the answer dialog's OK button is usable only while the answer field holds
 * text.
 */
class memberTip implements TextWatcher {

    final InputAnswerDialog dialog;

    memberTip(InputAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.okButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
