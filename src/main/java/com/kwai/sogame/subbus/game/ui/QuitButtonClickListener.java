/*
 * Runs the quit dialog's optional quit callback for a quit tap and then dismisses the dialog,
 * mirroring CancelButtonClickListener.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class QuitButtonClickListener extends SafeClickListener {

    final QuitConfirmDialog dialog;

    QuitButtonClickListener(QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        if (dialog.quitListener != null) {
            dialog.quitListener.onClick(v);
        }
        // A null callback still dismisses.
        dialog.dismiss();
    }
}
