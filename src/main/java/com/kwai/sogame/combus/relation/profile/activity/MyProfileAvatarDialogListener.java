/*
 * Closes the dialog on every choice; only option index 0 opens the clipping photo picker.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

import com.kwai.sogame.combus.ui.PhotoPickerActivity;

class MyProfileAvatarDialogListener implements DialogInterface.OnClickListener {

    final MyProfileActivity activity;

    MyProfileAvatarDialogListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            // The request key is the activity's hash code plus one, written as a decimal string;
            // 1.6875F is passed to the picker as given.
            PhotoPickerActivity.startClip(activity, String.valueOf(activity.hashCode() + 1),
                    1.6875F);
        }
    }
}
