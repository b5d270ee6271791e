/*
 * Click handler that opens the current user's own profile screen and reports an avatar click with
 * tag "1" and the logged-in user id from AccountManager, against "2" for the opponent.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;

class MultiResultProfileClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultProfileClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        MyProfileActivity.start(fragment.getBaseActivity());
        fragment.reportAvatarClick(AccountManager.getInstance().getUserId(), "1");
    }
}
