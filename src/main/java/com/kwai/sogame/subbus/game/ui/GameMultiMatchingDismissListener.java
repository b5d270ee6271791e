/*
 * Dialog button handler that dismisses the dialog and then makes the multi-player matching
 * fragment exit the match. It does this for any button index.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

class GameMultiMatchingDismissListener implements DialogInterface.OnClickListener {

    GameMultiMatchingFragment fragment;

    GameMultiMatchingDismissListener(GameMultiMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.exitMatch();
    }
}
