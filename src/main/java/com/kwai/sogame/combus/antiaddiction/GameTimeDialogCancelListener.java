/*
 * Finishes the activity when the game time dialog is cancelled and, unlike the certificate
 * dialog's cancel, reports no click.
 */
package com.kwai.sogame.combus.antiaddiction;

import android.content.DialogInterface;

class GameTimeDialogCancelListener implements DialogInterface.OnCancelListener {

    final AntiAddictionActivity activity;

    GameTimeDialogCancelListener(AntiAddictionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
