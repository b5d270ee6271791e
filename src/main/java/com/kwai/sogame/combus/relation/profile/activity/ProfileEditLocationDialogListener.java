/*
 * Handles the location dialog in the profile editor. Option 0 starts locating, option 1 clears the
 * saved address and region, and any other index only closes the dialog.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.DialogInterface;

import com.kwai.chat.components.location.manager.LocationManager2;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.ui.LoadingDialog;

class ProfileEditLocationDialogListener implements DialogInterface.OnClickListener {

    final ProfileEditActivity activity;

    ProfileEditLocationDialogListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            // The loading dialog is stored on the activity's field so it stays reachable after
            // this handler returns, and it is shown before locating starts.
            activity.loadingDialog = LoadingDialog.showWithMessage(activity,
                    activity.getString(R.string.locating), true);
            LocationManager2.getInstance().startLocation();
        } else if (1 == which) {
            // Clear the stored location
            activity.profileData.setAddress(null);
            // The cast gives null the static type Region2, which picks that overload of setRegion.
            activity.profileData.setRegion((Region2) null);
            activity.addressView.setText("");
        }
    }
}
