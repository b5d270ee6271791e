/*
 * Finishes the profile editing activity for any button of the dialog this listener is attached to.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

class ProfileEditCancelDialogListener implements DialogInterface.OnClickListener {

    final ProfileEditActivity activity;

    ProfileEditCancelDialogListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
