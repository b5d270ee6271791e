/*
 * Behaves like the button variant: a tap calls the callback's report method when a callback
 * exists, and the info view it holds is not touched by the click.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ActionHeaderClickListener extends SafeClickListener {

    final GameUserInfoView view;
    final GameUserInfoView.ProfileActionListener callback;

    ActionHeaderClickListener(GameUserInfoView infoView, GameUserInfoView.ProfileActionListener activityCallback) {
        view = infoView;
        callback = activityCallback;
    }

    @Override
    public void onSafeClick(View v) {
        if (callback != null) {
            callback.onReportClick();
        }
    }

}
