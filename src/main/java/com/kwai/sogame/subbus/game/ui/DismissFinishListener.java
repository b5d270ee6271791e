/*
 * Dialog button handler that closes the dialog and then finishes the activity, so the button
 * leaves the whole screen.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {

    final GameMatchUserActivity activity;

    DismissFinishListener(GameMatchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
