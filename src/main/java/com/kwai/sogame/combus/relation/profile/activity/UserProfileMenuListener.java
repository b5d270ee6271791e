package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

/**
 * Handles the three-item menu: 0 remark, 1 block, 2 report. The dialog is dismissed first, and
 * other indices do nothing.
 */
class UserProfileMenuListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileMenuListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            activity.showRemarkEditor();
        } else if (which == 1) {
            activity.showBlockConfirm();
        } else if (which == 2) {
            activity.showReportPage();
        }
    }
}
