package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.subbus.game.GameManager;

class ResultActionClickListener extends SafeClickListener {

    final NewGameResultFragment fragment;

    ResultActionClickListener(NewGameResultFragment context) {
        fragment = context;
    }

    @Override
    public void onSafeClick(View view) {
        // Without network, or if the game is unavailable, this returns and the page stays open.
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext()) || !GameManager.getInstance().isGameAvailable(fragment.startInfo.getGameId())) {
            return;
        }
        // The presenter knows the team (from the page's start info) and invites the same players.
        fragment.presenter.playAgain(fragment.startInfo.getExtraData(), fragment.startInfo.getReportData());
        // The page closes only after the replay request is made.
        fragment.closePage();
    }
}
