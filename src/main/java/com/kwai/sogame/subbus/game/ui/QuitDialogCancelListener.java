/*
 * Cancel-button handler for QuitConfirmDialog. It runs the caller's cancel listener if one was
 * set, then always dismisses the dialog.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class QuitDialogCancelListener extends TitleClickListener {

    QuitConfirmDialog dialog;

    QuitDialogCancelListener(QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        // Dismissing after the callback means the callback runs while the dialog is still showing.
        dialog.dismiss();
    }
}
