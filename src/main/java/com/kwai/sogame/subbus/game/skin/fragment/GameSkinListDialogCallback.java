package com.kwai.sogame.subbus.game.skin.fragment;

import android.view.View;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;

/**
 * Keeps the list position so that item can be refreshed once the dialog is gone.
 */
class GameSkinListDialogCallback implements MyAlertDialog.DismissListener {
    final GameSkinListFragment fragment;
    final int position;

    GameSkinListDialogCallback(GameSkinListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onBeforeDismiss() {

    }

    @Override
    public void onAfterDismiss() {
        fragment.infoAdapter.refreshItem(position);
        // A hidden use button is taken to mean share mode is still on. In that case share mode is
        // exited instead of updating the buttons.
        if (fragment.useTv.getVisibility() == View.VISIBLE) {
            fragment.updateButtons();
        } else {
            fragment.exitShareMode();
        }
    }
}
