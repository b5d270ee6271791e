package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameManager;

class ResultActionClickListener extends SafeClickListener {

    final NewGameResultFragment fragment;

    ResultActionClickListener(NewGameResultFragment context) {
        fragment = context;
    }

    @Override
    public void onSafeClick(View view) {
        // If the app is unavailable or the game is unsupported, this returns and the page stays
        // open.
        if (!AppUtils.checkAvailable() || !GameManager.getInstance().checkGameSupport(fragment.startInfo.getGameId())) {
            return;
        }
        if (fragment.teamMode) {
            // Team mode replays with only the room id. Otherwise the target id is passed too.
            fragment.presenter.playAgainInTeam(fragment.startInfo.getRoomId());
        } else {
            fragment.presenter.playAgain(fragment.startInfo.getRoomId(), fragment.startInfo.getTargetId());
        }
        // The page closes only after the replay request is made.
        fragment.closePage();
    }
}
