/*
 * For any button, asks the profile editor to show its gender picker first and dismisses this
 * dialog after.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class ProfileEditSaveDialogListener implements DialogInterface.OnClickListener {

    final ProfileEditActivity activity;

    ProfileEditSaveDialogListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showGenderPicker();
        dialog.dismiss();
    }
}
