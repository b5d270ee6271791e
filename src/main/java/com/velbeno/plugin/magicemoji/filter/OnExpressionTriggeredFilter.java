package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.OnExpressionTriggeredListener;

/**
 * A filter that reports the face expressions it waits for.
 */
public interface OnExpressionTriggeredFilter {
    void setOnExpressionTriggeredListener(OnExpressionTriggeredListener listener);
}
