/*
 * Opens the feed publishing screen from the ProfileView's context on a click, passing scene value
 * 2 to FeedPublishActivity.startFromScene.
 */
package com.kwai.sogame.combus.relation.profile;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;

class ProfileFeedClickListener extends SafeClickListener {

    final ProfileView profileView;

    ProfileFeedClickListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onSafeClick(View v) {
        FeedPublishActivity.startFromScene(profileView.getContext(), 2);
    }
}
