/*
 * Handles taps on the three-item menu shown when the viewed user is not a friend, followed, a fan
 * or blocked: index 0 edits the remark, 1 confirms a block and 2 reports.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileBasicMenuListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileBasicMenuListener(UserProfileActivity t) {
        activity = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it also closes for an index outside the handled range.
        dialog.dismiss();
        if (which == 0) {
            activity.editRemark();
        } else if (which == 1) {
            activity.confirmBlock();
        } else if (which == 2) {
            activity.reportUser();
        }
    }
}
