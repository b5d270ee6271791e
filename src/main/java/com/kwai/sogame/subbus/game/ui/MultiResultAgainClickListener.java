package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.subbus.game.GameManager;

/**
 * The again button of the team result page: invites the same players to another round, as
 * ResultStartClickListener does on the one-opponent page.
 */
class MultiResultAgainClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultAgainClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Without network, or when the game is unavailable, the click is dropped with no message.
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            return;
        }
        if (!GameManager.getInstance().isGameAvailable(fragment.startInfo.getGameId())) {
            return;
        }
        fragment.presenter.playAgain(fragment.startInfo.getTargetId(), fragment.startInfo.getMatchExtra());
        fragment.reportInviteStatistics();
        // The page closes only in the isTwoGamma group.
        if (AbTestFlags.isTwoGamma(fragment.abTestGroup)) {
            fragment.closePage();
        }
    }
}
