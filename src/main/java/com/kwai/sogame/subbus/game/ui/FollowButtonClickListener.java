/*
 * Click handler that reports a follow through the callback when one exists, then switches the info
 * view's follow button to the already-followed text.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class FollowButtonClickListener extends SafeClickListener {

    final GameUserInfoView view;
    final GameUserInfoView.ProfileActionListener callback;

    FollowButtonClickListener(GameUserInfoView infoView, GameUserInfoView.ProfileActionListener activityCallback) {
        view = infoView;
        callback = activityCallback;
    }

    @Override
    public void onSafeClick(View view) {
        if (callback != null) {
            callback.onFollowClick();
        }
        this.view.followButton.setText(R.string.already_follow);
        // Removing the listener and disabling the button keep a second tap from sending another
        // follow; this.view is needed because the parameter shadows the field.
        this.view.followButton.setOnClickListener(null);
        this.view.followButton.setEnabled(false);
    }

}
