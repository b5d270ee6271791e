/*
 * Stores the gender chosen in a dialog on the editor's profile data and refreshes the gender
 * label.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

import com.kwai.sogame.combus.enums.GenderTypeEnum;

class ProfileEditGenderDialogListener implements DialogInterface.OnClickListener {

    final ProfileEditActivity activity;

    ProfileEditGenderDialogListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Indices shift by one, so option 0 stores gender 1 and option 1 stores 2; the label reads
        // the stored value back.
        activity.profileData.setGender(which + 1);
        activity.genderView.setText(GenderTypeEnum.getGenderName(activity.profileData.getGender()));
    }
}
