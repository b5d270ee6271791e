/*
 * Handles a tap on the profile avatar. In edit mode it asks the profile view to show the avatar
 * dialog for the held profile. Otherwise it opens the image viewer on the profile's avatar path.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.combus.image.activity.ImageViewerActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class AvatarClickListener extends TitleClickListener {

    final ProfileView profileView;
    final UserProfile profile;

    AvatarClickListener(ProfileView profileView, UserProfile profile) {
        this.profileView = profileView;
        this.profile = profile;
    }

    @Override
    public void onViewClick(View view) {
        // The mode is read at click time, so the same listener changes behavior when the view
        // switches in or out of editing.
        if (profileView.isEditMode()) {
            profileView.showAvatarDialog(profile);
        } else {
            ImageViewerActivity.startWithPath(
                    profileView.getContext(),
                    profile.getAvatar(),
                    4);
        }
    }
}
