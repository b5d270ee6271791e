/*
 * Click handler that opens a profile page for the multi-player result fragment's opponentId. It
 * then reports an avatar click tagged "1", where the self-avatar listener sends "2".
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;

class GameMultiResultOpponentProfileListener extends TitleClickListener {

    GameMultiResultFragment fragment;

    GameMultiResultOpponentProfileListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // The profile parameter is built by the fragment from opponentId at click time, not at
        // construction.
        UserProfileActivity.start(fragment.getBaseActivity(), fragment.buildProfileParam(fragment.opponentId));
        fragment.reportAvatarClick(fragment.opponentId, "1");
    }
}
