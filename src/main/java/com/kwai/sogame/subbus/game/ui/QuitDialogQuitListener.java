/*
 * Quit-button handler for QuitConfirmDialog. It runs the caller's quit listener if one was set,
 * then always dismisses the dialog.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class QuitDialogQuitListener extends TitleClickListener {

    QuitConfirmDialog dialog;

    QuitDialogQuitListener(QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        if (dialog.quitListener != null) {
            dialog.quitListener.onClick(v);
        }
        // The dialog closes whether or not a quit listener was set.
        dialog.dismiss();
    }
}
