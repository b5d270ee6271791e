/*
 * Handles taps on the five-item menu for a friend or self: remark, block and report at 0 to 2,
 * cancel follow at 3 and delete fans at 4, matching the activity's item order.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileFullMenuListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileFullMenuListener(UserProfileActivity t) {
        activity = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before dispatch, so an index outside 0 to 4 just closes the
        // menu.
        dialog.dismiss();
        if (which == 0) {
            activity.editRemark();
        } else if (which == 1) {
            activity.confirmBlock();
        } else if (which == 2) {
            activity.reportUser();
        } else if (which == 3) {
            activity.confirmCancelFollow();
        } else if (which == 4) {
            activity.confirmDeleteFans();
        }
    }
}
