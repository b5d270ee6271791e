/*
 * Keeps a placeholder view under the compose input sized to the soft keyboard. A hide or a
 * negative height removes the placeholder through the fragment instead.
 */
package com.kwai.sogame.subbus.chat;

import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;

class KeyboardHeightListener implements CommonDialog.CommonDialogCallback {
    final CleanComposeMessageFragment fragment;

    KeyboardHeightListener(CleanComposeMessageFragment f) {
        fragment = f;
    }

    @Override
    public void onKeyboardChanged(boolean show, int keyboardHeight) {
        // A negative height is treated the same as the keyboard hiding.
        if (!show || keyboardHeight < 0) {
            fragment.hideInputHold();
            return;
        }

        // Resizes unless the placeholder is visible and already the keyboard's height.
        if (fragment.inputHoldView.getVisibility() != View.VISIBLE
            || fragment.inputHoldView.getHeight() != keyboardHeight) {
            Logger.log("CleanComposeMessageFragment",
                "keyboardHeight=" + keyboardHeight + ", mEmptyView.getHeight()=" + fragment.inputHoldView
                    .getHeight());
            // The cast expects the placeholder's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.inputHoldView
                .getLayoutParams();
            // Reserve the keyboard height plus the extra bar height
            params.height = keyboardHeight + DisplayUtils.getBarHeight(
                AppContext.getContext());
            // Example: an 800 px keyboard with a 60 px bar height gives an 860 px placeholder.
            fragment.inputHoldView.setVisibility(View.VISIBLE);
            fragment.inputHoldView.setLayoutParams(params);
        }
    }
}
