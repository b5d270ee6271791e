/*
 * Opens the feed publishing screen from the profile view's context when the publish control is
 * tapped. It passes 2, the same value the own-profile activity's publish button passes.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;

class PublishClickListener extends TitleClickListener {

    final ProfileView profileView;

    PublishClickListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onViewClick(View v) {
        //发帖
        FeedPublishActivity.start(profileView.getContext(), 2);
    }
}
