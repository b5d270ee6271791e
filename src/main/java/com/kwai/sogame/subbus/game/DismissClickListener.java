/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed.
 */
package com.kwai.sogame.subbus.game;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final GameDownloadManager owner;

    DismissClickListener(GameDownloadManager owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
