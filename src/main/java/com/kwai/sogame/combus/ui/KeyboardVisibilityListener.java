/*
 * Keyboard callback for TextEditorActivity that lifts its container above the keyboard, or resets
 * the layout through hideKeyboard once the keyboard is gone.
 */
package com.kwai.sogame.combus.ui;

import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.view.CommonDialog;

class KeyboardVisibilityListener implements CommonDialog.CommonDialogCallback {

    final TextEditorActivity owner;

    KeyboardVisibilityListener(TextEditorActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onKeyboardChanged(boolean aboveKeyboard, int keyboardHeight) {
        if (!aboveKeyboard) {
            owner.hideKeyboard();
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.containerView
                .getLayoutParams();
        // This assumes the container sits in a RelativeLayout; hideKeyboard later sets the same
        // margin back to 0.
        layoutParams.bottomMargin = keyboardHeight;
        owner.containerView.setLayoutParams(layoutParams);
    }
}
