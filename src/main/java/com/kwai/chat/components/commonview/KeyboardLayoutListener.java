/*
 * Forwards each global layout of the content view to SoftKeyboardHelper.adjustLayout. On the first
 * pass it first records the view's height, which becomes the reference height for every later
 * comparison.
 */
package com.kwai.chat.components.commonview;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardHelper owner;

    KeyboardLayoutListener(SoftKeyboardHelper softKeyboardHelper) {
        owner = softKeyboardHelper;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.firstLayout) {
            owner.contentHeight = owner.contentView.getHeight();
            owner.firstLayout = false;
        }
        owner.adjustLayout();
    }
}
