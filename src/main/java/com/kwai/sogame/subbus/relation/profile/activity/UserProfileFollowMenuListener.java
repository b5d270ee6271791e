/*
 * Handles taps on the menu for a followed user: indices 0 to 2 edit the remark, confirm a block
 * and report, and index 3 asks to cancel the follow.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileFollowMenuListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileFollowMenuListener(UserProfileActivity t) {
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
            activity.confirmCancelFollow();
        }
    }
}
