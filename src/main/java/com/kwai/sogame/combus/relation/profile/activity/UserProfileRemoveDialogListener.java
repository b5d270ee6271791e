/*
 * For any button, closes the dialog and has the relation presenter refresh the follow status of
 * the viewed user.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileRemoveDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileRemoveDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.relationPresenter.refreshFollowStatus(activity.userId);
    }
}
