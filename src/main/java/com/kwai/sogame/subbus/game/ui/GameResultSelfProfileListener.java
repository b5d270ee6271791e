package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.game.data.GameResultState;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;

/**
 * Click handler that opens the profile of the user held in the result state given at construction.
 * It reports the click as an avatar click tagged "2".
 */
class GameResultSelfProfileListener extends TitleClickListener {

    GameResultFragment fragment;
    GameResultState result;

    GameResultSelfProfileListener(GameResultFragment fragment, GameResultState result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onViewClick(View v) {
        // The uid comes from result.getUser() when the click happens, so a change to that state
        // object after construction is reflected here.
        UserProfileActivity.start(fragment.getBaseActivity(), fragment.buildProfileParam(result.getUser().getCoreUid()));
        fragment.reportAvatarClick(result.getUser().getCoreUid(), "2");
    }
}
