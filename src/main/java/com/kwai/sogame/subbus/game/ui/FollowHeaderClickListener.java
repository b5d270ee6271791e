/*
 * Works like the follow button handler: the optional callback receives the follow, and the view's
 * follow button is then relabelled.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class FollowHeaderClickListener extends SafeClickListener {

    final GameUserInfoView view;
    final GameUserInfoView.ProfileActionListener callback;

    FollowHeaderClickListener(GameUserInfoView infoView, GameUserInfoView.ProfileActionListener activityCallback) {
        view = infoView;
        callback = activityCallback;
    }

    @Override
    public void onSafeClick(View v) {
        if (callback != null) {
            callback.onFollowClick();
        }
        view.followButton.setText(R.string.already_follow);
        // Clearing the listener and disabling the button stop repeat follows; the button changes
        // even when callback is null.
        view.followButton.setOnClickListener(null);
        view.followButton.setEnabled(false);
    }

}
