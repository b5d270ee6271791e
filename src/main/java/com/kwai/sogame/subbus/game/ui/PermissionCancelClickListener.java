/*
 * Forwards a tap on the dialog's cancel view to the supplied DialogInterface listener with the
 * dialog and a which value of 1; the dialog is not dismissed here.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;
import android.view.View;

class PermissionCancelClickListener implements View.OnClickListener {

    final VideoRecordPermissionDialog dialog;
    final DialogInterface.OnClickListener listener;

    PermissionCancelClickListener(VideoRecordPermissionDialog dialogInterface, DialogInterface.OnClickListener clickListener) {
        dialog = dialogInterface;
        listener = clickListener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, 1);
    }

}
