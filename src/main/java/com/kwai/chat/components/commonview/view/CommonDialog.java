package com.kwai.chat.components.commonview.view;

import com.kwai.chat.components.commonview.KeyboardHeightHelper;

/**
 * What the screens with an input panel share: the keyboard callback and the keyboard height to
 * lay the panel out with before the keyboard has shown.
 */
public class CommonDialog {

    /** Told when the soft keyboard opens or closes. */
    public interface CommonDialogCallback {
        void onKeyboardChanged(boolean show, int keyboardHeight);
    }

    /** The last keyboard height seen, or the default one until a keyboard has shown. */
    public static int getDefaultKeyboardHeight() {
        return KeyboardHeightHelper.getKeyboardHeight();
    }
}
