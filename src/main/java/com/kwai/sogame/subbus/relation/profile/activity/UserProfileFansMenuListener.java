/*
 * Handles taps on the fan menu, whose four items follow the same order as the activity builds
 * them: remark, block, report, and at index 3 the delete-fans confirmation.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileFansMenuListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileFansMenuListener(UserProfileActivity t) {
        activity = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before dispatch, so the confirmation dialogs open on a cleared
        // screen.
        dialog.dismiss();
        if (which == 0) {
            activity.editRemark();
        } else if (which == 1) {
            activity.confirmBlock();
        } else if (which == 2) {
            activity.reportUser();
        } else if (which == 3) {
            activity.confirmDeleteFans();
        }
    }
}
