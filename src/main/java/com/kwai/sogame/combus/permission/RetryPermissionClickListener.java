/*
 * Neutral-button handler for the permission-denied dialog. It dismisses the dialog, then reruns
 * PermissionChecker.requestStoragePermissions with the activity it was built with, restarting the
 * storage-then-phone-state chain.
 */
package com.kwai.sogame.combus.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryPermissionClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RetryPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionChecker.requestStoragePermissions(activity);
    }
}
