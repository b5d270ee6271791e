/*
 * Click handler that forwards a tap to the profile action callback's report method and does
 * nothing when no callback was supplied; the info view it holds is not used by the click.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ActionButtonClickListener extends SafeClickListener {

    final GameUserInfoView view;
    final GameUserInfoView.ProfileActionListener callback;

    ActionButtonClickListener(GameUserInfoView infoView, GameUserInfoView.ProfileActionListener activityCallback) {
        view = infoView;
        callback = activityCallback;
    }

    @Override
    public void onSafeClick(View view) {
        if (callback != null) {
            callback.onReportClick();
        }
    }

}
