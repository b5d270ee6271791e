/*
 * Retries the load after the empty view's action button is clicked: it shows the loading state,
 * then asks the presenter to load again.
 */
package com.kwai.sogame.subbus.game.skin;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class GameSkinRetryListener extends SafeClickListener {

    final GameSkinActivity activity;

    GameSkinRetryListener(GameSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.emptyView.showLoading();
        activity.presenter.loadGameSkinList();
    }
}
