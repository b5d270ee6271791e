package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.util.AppUtils;

class GameHomeLoginCheckClickListener extends SafeClickListener {

    final GameHomeFragment fragment;

    GameHomeLoginCheckClickListener(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Logged-out clicks are ignored; otherwise games reload and the empty view shows loading
        // until they arrive.
        if (AppUtils.isLoggedIn()) {
            fragment.presenter.startRefreshTimer();
            fragment.emptyView.showLoading();
        }
    }
}
