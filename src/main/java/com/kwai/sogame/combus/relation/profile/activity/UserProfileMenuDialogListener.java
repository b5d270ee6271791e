/*
 * Maps four options by index to the remark editor, block confirm, report page and cancel-follow
 * confirm; index 4 and above only close the dialog.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileMenuDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileMenuDialogListener(UserProfileActivity activity) {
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
        } else if (which == 3) {
            activity.showCancelFollowConfirm();
        }
    }
}
