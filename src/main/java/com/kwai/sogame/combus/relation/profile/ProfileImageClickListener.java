/*
 * Handles clicks on a profile's avatar. On the viewer's own profile it asks ProfileView to show
 * the avatar options; otherwise it opens the image viewer on the avatar URL, reading the profile
 * without a null check.
 */
package com.kwai.sogame.combus.relation.profile;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.image.activity.ImageViewerActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

class ProfileImageClickListener extends SafeClickListener {

    final ProfileView profileView;
    final UserProfile profile;

    ProfileImageClickListener(ProfileView profileView, UserProfile profile) {
        this.profileView = profileView;
        this.profile = profile;
    }

    @Override
    public void onSafeClick(View v) {
        if (profileView.isOwnProfile()) {
            profileView.showAvatarOptions(profile);
        } else {
            ImageViewerActivity.startWithUrl(profileView.getContext(), profile.getAvatar(), 4);
        }
    }
}
