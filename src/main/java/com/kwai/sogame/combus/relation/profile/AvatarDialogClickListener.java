/*
 * Reacts to a choice in the avatar options dialog of a ProfileView. The dialog is dismissed first,
 * then the index decides the action: 0 reports a statistics event and opens the avatar frame
 * screen, 1 opens the image viewer on the profile's avatar, and 2 opens the photo picker preview.
 * Any other index only dismisses.
 */
package com.kwai.sogame.combus.relation.profile;

import android.content.DialogInterface;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.image.activity.ImageViewerActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.subbus.avatarframe.AvatarFrameChangeActivity;

class AvatarDialogClickListener implements DialogInterface.OnClickListener {

    final ProfileView profileView;
    final UserProfile profile;

    AvatarDialogClickListener(ProfileView profileView, UserProfile profile) {
        this.profileView = profileView;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            // statistics
            StatisticsReporter.report("PROFILE_CHANAGE_AVATAR_CLICK");
            AvatarFrameChangeActivity.start(profileView.getContext());
        } else if (which == 1) {
            // The viewer needs the avatar URL, so with no profile this option does nothing beyond
            // the dismiss.
            if (profile != null) {
                // 查看头像图
                ImageViewerActivity.startWithUrl(profileView.getContext(), profile.getAvatar(), 4);
            }
        } else if (which == 2) {
            PhotoPickerActivity.startPreview(profileView.getContext(), String.valueOf(profileView.getContext().hashCode() + 2));
        }
    }
}
