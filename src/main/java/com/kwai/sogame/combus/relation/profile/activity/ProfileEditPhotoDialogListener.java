/*
 * Closes the photo dialog and, only for option 0, opens the picker in preview mode keyed by the
 * editor's hash code as a decimal string.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

import com.kwai.sogame.combus.ui.PhotoPickerActivity;

class ProfileEditPhotoDialogListener implements DialogInterface.OnClickListener {

    final ProfileEditActivity activity;

    ProfileEditPhotoDialogListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            PhotoPickerActivity.startPreview(activity, String.valueOf(activity.hashCode()));
        }
    }
}
