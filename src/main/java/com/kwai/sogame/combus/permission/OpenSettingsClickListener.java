package com.kwai.sogame.combus.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "settings" button of a permission dialog: closes the dialog and opens this app's page in
 * the system settings, where the permission is switched on.
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionChecker.openPermissionSettings(activity);
    }
}
