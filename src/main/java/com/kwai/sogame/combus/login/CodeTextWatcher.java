package com.kwai.sogame.combus.login;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * Submits the code as soon as the code entry is full (as many digits as its length filter allows;
 * the pin entry shows 4 without one).
 */
class CodeTextWatcher implements TextWatcher {

    private static final int DEFAULT_CODE_LENGTH = 4;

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
        fragment.setNextEnabled(s != null && s.length() >= codeLength());
    }

    private int codeLength() {
        if (fragment.codeInput != null && fragment.codeInput.getFilters() != null) {
            for (InputFilter filter : fragment.codeInput.getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return DEFAULT_CODE_LENGTH;
    }
}
