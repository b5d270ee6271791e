/*
 * Maps three options by index: 0 opens the remark editor, 1 calls unblockUser directly instead of
 * a confirm method, 2 opens the report page.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileShortMenuDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileShortMenuDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            activity.showRemarkEditor();
        } else if (which == 1) {
            activity.unblockUser();
        } else if (which == 2) {
            activity.showReportPage();
        }
    }
}
