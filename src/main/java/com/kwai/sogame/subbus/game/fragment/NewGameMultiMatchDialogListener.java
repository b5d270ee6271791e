/*
 * Handles a dialog button press in multi-player matching by dismissing the dialog, then closing
 * the match.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.content.DialogInterface;

class NewGameMultiMatchDialogListener implements DialogInterface.OnClickListener {

    final NewGameMultiMatchFragment fragment;

    NewGameMultiMatchDialogListener(NewGameMultiMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button gets this handling, because which is unused.
        dialog.dismiss();
        fragment.closeMatch();
    }
}
