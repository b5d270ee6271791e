package com.kwai.chat.components.commonview.view;

/**
 * Hears the soft keyboard of a window come up (with its height in px) and go away.
 */
public interface KeyboardListener {
    void onKeyboardShown(int height);

    void onKeyboardHidden();
}
