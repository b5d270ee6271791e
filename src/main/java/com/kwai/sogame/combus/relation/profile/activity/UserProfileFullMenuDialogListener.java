/*
 * Maps the five-option profile menu by index. Options 0 to 4 open the remark editor, block
 * confirm, report page, cancel-follow confirm and delete-fans confirm; other indices only close
 * the dialog.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileFullMenuDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileFullMenuDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before any follow-up screen opens.
        dialog.dismiss();
        if (which == 0) {
            activity.showRemarkEditor();
        } else if (which == 1) {
            activity.showBlockConfirm();
        } else if (which == 2) {
            activity.showReportPage();
        } else if (which == 3) {
            activity.showCancelFollowConfirm();
        } else if (which == 4) {
            activity.showDeleteFansConfirm();
        }
    }
}
