/*
 * Dialog button handler that dismisses the dialog first and then asks the matching fragment to
 * close its page, whichever button was pressed.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

class CancelMatchDialogListener implements DialogInterface.OnClickListener {
    final GameMatchingFragment fragment;

    CancelMatchDialogListener(GameMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.closePage();
    }
}
