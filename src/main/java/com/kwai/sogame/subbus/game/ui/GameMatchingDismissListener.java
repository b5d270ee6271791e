/*
 * Dialog button handler that dismisses the dialog and then makes the matching fragment exit the
 * match. It ignores which button was pressed.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

class GameMatchingDismissListener implements DialogInterface.OnClickListener {

    GameMatchingFragment fragment;

    GameMatchingDismissListener(GameMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.exitMatch();
    }
}
