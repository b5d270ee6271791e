/*
 * Dialog button listener that dismisses the dialog and then closes the multi-matching fragment's
 * activity, whichever button index was pressed.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

class MultiMatchingDialogClickListener implements DialogInterface.OnClickListener {
    final GameMultiMatchingFragment fragment;
    MultiMatchingDialogClickListener(GameMultiMatchingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        fragment.closeActivity();
    }
}
