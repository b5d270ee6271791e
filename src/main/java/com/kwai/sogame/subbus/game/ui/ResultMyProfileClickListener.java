/*
 * Click handler that opens the user's own profile and reports an avatar click tagged "1" with the
 * uid of the profile passed in at construction.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;

class ResultMyProfileClickListener extends SafeClickListener {

    final GameResultFragment fragment;
    final RelationProfile profileInfo;

    ResultMyProfileClickListener(GameResultFragment fragment, RelationProfile profileInfo) {
        this.fragment = fragment;
        this.profileInfo = profileInfo;
    }

    @Override
    public void onSafeClick(View v) {
        MyProfileActivity.start(fragment.getBaseActivity());
        // profileInfo must be non-null by the time of the tap, because its uid is read here.
        fragment.reportAvatarClick(profileInfo.getUid(), "1");
    }
}
