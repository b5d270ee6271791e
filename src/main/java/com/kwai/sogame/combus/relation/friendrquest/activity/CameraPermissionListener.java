package com.kwai.sogame.combus.relation.friendrquest.activity;

import android.content.DialogInterface;

import com.kwai.sogame.combus.permission.PermissionChecker;

/**
 * Positive button of the camera permission dialog: opens the app's permission settings so the
 * user can grant the camera for the scan.
 */
class CameraPermissionListener implements DialogInterface.OnClickListener {

    final FriendAddActivity activity;

    CameraPermissionListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionChecker.openPermissionSettings(activity);
    }
}
