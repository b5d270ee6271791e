/*
 * For any button, closes the dialog and has the activity's friend operator load fans for the
 * viewed user's id.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class UserProfileBlockDialogListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserProfileBlockDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.friendOperator.loadFans(activity.userId);
    }
}
