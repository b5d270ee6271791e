/*
 * Acts on a choice in the avatar dialog. Item 0 views the current avatar, item 1 opens the photo
 * picker and item 2 opens the camera.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.content.DialogInterface;

import com.kwai.sogame.combus.image.activity.ImageViewerActivity;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class AvatarDialogListener implements DialogInterface.OnClickListener {

    final ProfileView profileView;
    final UserProfile profile;


    AvatarDialogListener(ProfileView profileView, UserProfile profile) {
        this.profileView = profileView;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first for every index, including any index not handled below.
        dialog.dismiss();
        if (which == 0) {
            // Viewing is skipped when no profile was given; the picker and camera choices don't
            // read the profile.
            if (profile != null) {
                ImageViewerActivity.startWithPath(
                        profileView.getContext(),
                        profile.getAvatar(),
                        4);
            }
        } else if (which == 1) {
            // The picker's tag is the context's hash code plus 2, while the camera's tag is the
            // hash code itself, so the two tags differ for the same context.
            PhotoPickerActivity.start(profileView.getContext(), String.valueOf(profileView.getContext().hashCode() + 2));
        } else if (which == 2) {
            CameraActivity.startCamera(profileView.getContext(), true,
                    String.valueOf(profileView.getContext().hashCode()));
        }
    }
}
