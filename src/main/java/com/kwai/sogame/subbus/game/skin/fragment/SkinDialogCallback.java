/*
 * After the dialog is dismissed, sets the fragment's skin status to 1, then refreshes the use
 * button if the use view is visible, or otherwise runs the hide-share animation.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;

class SkinDialogCallback implements MyAlertDialog.DismissListener {
    final GameSkinInfoFragment fragment;

    SkinDialogCallback(GameSkinInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAfterDismiss() {
        fragment.skinInfo.setStatus(1);
        if (fragment.useView.getVisibility() == View.VISIBLE) {
            fragment.updateUseButton();
        } else {
            fragment.hideShareAnimation();
        }
    }

    @Override
    public void onBeforeDismiss() {

    }
}
