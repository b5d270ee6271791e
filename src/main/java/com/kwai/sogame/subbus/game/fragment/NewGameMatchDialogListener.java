/*
 * Handles a dialog button press by dismissing the dialog and then closing the match page.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.content.DialogInterface;

class NewGameMatchDialogListener implements DialogInterface.OnClickListener {

    final NewGameMatchFragment fragment;

    NewGameMatchDialogListener(NewGameMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for any button, because which is ignored.
        dialog.dismiss();
        fragment.closePage();
    }
}
