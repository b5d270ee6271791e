/*
 * Click handler that opens the profile of the UserProfile given at construction. It can also
 * report an avatar click tagged "1".
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.game.data.GameResultState;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class GameResultOpponentProfileListener extends TitleClickListener {

    GameResultFragment fragment;
    UserProfile profile;
    GameResultState result;

    GameResultOpponentProfileListener(GameResultFragment fragment, UserProfile profile, GameResultState result) {
        this.fragment = fragment;
        this.profile = profile;
        this.result = result;
    }

    @Override
    public void onViewClick(View v) {
        UserProfileActivity.start(fragment.getBaseActivity(), fragment.buildProfileParam(profile.getCoreUid()));
        // The profile page always opens. The avatar click is reported only when the result state
        // holds a user, and the reported uid still comes from profile, not from that user.
        if (result.getUser() != null) {
            fragment.reportAvatarClick(profile.getCoreUid(), "1");
        }
    }
}
