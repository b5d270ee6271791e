/*
 * Click handler that opens another user's profile screen, with parameters built from the
 * fragment's gameId field, and reports an avatar click tagged "2", where
 * MultiResultProfileClickListener uses "1".
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;

class MultiResultOpponentProfileClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultOpponentProfileClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        UserProfileActivity.launch(fragment.getBaseActivity(),  fragment.buildProfileParam(fragment.gameId));
        fragment.reportAvatarClick(fragment.gameId, "2");
    }
}
