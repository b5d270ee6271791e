/*
 * Runs the quit dialog's optional cancel callback for a cancel tap, then closes the dialog.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class CancelButtonClickListener extends SafeClickListener {

    final QuitConfirmDialog dialog;

    CancelButtonClickListener(QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        // Dismissal comes after the callback, so the callback runs while the dialog is still
        // showing.
        dialog.dismiss();
    }
}
