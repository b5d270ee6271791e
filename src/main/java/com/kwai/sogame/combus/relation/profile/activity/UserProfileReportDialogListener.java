/*
 * Closes the dialog, refreshes counts for the viewed user and records an unfollow event with the
 * page context.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

import com.kwai.sogame.combus.relation.RelationUtils;

class UserProfileReportDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileReportDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.followHelper.refreshCount(activity.userId);
        // userProfileParam is read without a null check, so it must be set whenever this dialog
        // can be answered.
        RelationUtils.reportUnfollowEvent("4",
                String.valueOf(activity.userProfileParam.getPrePage()), activity.userId, activity.userProfileParam.getExtraInfo());
    }
}
