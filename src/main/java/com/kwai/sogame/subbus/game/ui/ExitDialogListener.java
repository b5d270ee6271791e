/*
 * Dialog button handler that dismisses the dialog and then finishes the match-user activity; the
 * pressed button index is ignored.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final GameMatchUserActivity activity;

    ExitDialogListener(GameMatchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
