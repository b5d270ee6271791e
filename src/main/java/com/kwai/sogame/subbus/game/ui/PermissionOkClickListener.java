/*
 * Forwards a tap on the dialog's OK view to the supplied DialogInterface listener with a which
 * value of 0; dismissing is left to that listener.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;
import android.view.View;

class PermissionOkClickListener implements View.OnClickListener {

    final VideoRecordPermissionDialog dialog;
    final DialogInterface.OnClickListener listener;

    PermissionOkClickListener(VideoRecordPermissionDialog dialogInterface, DialogInterface.OnClickListener clickListener) {
        dialog = dialogInterface;
        listener = clickListener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, 0);
    }

}
