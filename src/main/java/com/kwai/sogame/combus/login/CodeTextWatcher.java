package com.kwai.sogame.combus.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Submits the code as soon as the code entry is full: its 4 boxes (the layout gives the pin entry no
 * other length).
 */
class CodeTextWatcher implements TextWatcher {

    private static final int CODE_LENGTH = 4;

    final VerifyCodeFragment fragment;

    CodeTextWatcher(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.setNextEnabled(s != null && s.length() >= CODE_LENGTH);
    }
}
