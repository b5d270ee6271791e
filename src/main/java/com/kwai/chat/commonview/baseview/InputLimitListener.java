package com.kwai.chat.commonview.baseview;

/**
 * Told when the text of a {@link BaseEditText} went past its limit and was cut back to it.
 */
public interface InputLimitListener {
    void onInputLimit(int maxLength);
}
