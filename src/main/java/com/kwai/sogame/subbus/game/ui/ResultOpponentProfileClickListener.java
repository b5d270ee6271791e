/*
 * Click handler that opens another player's profile. It uses the uid of the player in the
 * ResultStateInfo given at construction both for the profile parameters and for an avatar click
 * report tagged "2".
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.subbus.game.data.GameResult;

class ResultOpponentProfileClickListener extends SafeClickListener {

    final GameResultFragment fragment;
    final GameResult.ResultStateInfo userInfo;

    ResultOpponentProfileClickListener(GameResultFragment fragment, GameResult.ResultStateInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onSafeClick(View v) {
        // getPlayer must return a player here, since its uid is read twice.
        UserProfileActivity.launch(fragment.getBaseActivity(), fragment.buildProfileParam(userInfo.getPlayer().getUid()));
        fragment.reportAvatarClick(userInfo.getPlayer().getUid(), "2");
    }
}
