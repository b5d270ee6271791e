/*
 * Is told which edit text overflowed, and its limit, after the text is cut back.
 */
package com.kwai.chat.components.commonview.baseview;

public interface TextLimitListener {
    public void onTextLimitExceeded(BaseEditText editText, int maxLength);
}
