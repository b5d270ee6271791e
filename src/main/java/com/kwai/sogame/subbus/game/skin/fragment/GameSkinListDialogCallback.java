package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;

/**
 * Keeps the unlocked skin's id so that its card shows it obtained once the dialog is gone.
 */
class GameSkinListDialogCallback implements MyAlertDialog.DismissListener {
    final GameSkinListFragment fragment;
    final int skinId;

    GameSkinListDialogCallback(GameSkinListFragment fragment, int skinId) {
        this.fragment = fragment;
        this.skinId = skinId;
    }

    @Override
    public void onBeforeDismiss() {

    }

    @Override
    public void onAfterDismiss() {
        fragment.infoAdapter.onProductAdded(skinId);
        // A hidden use button is taken to mean share mode is still on. In that case share mode is
        // exited instead of updating the buttons.
        if (fragment.useTv.getVisibility() == View.VISIBLE) {
            fragment.updateButtons();
        } else {
            fragment.exitShareMode();
        }
    }
}
