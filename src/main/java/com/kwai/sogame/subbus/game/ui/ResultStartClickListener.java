/*
 * Click handler for play-again on the result page. After passing the network and game checks, it
 * calls playAgain, sends invite statistics and, in the isTwoGamma group, closes the page.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.subbus.game.GameManager;

class ResultStartClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultStartClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // A missing network or an unavailable game ends the tap silently, before any presenter
        // call or statistic.
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            return;
        }

        if (!GameManager.getInstance().isGameAvailable(fragment.startInfo.getGameId())) {
            return;
        }

        // Invites the opponent to play again in the chat (room) the result came from.
        fragment.gamePresenter.playAgain(fragment.startInfo.getTargetId(), fragment.startInfo.getExtra());

        fragment.sendInviteStatistics();

        // Other groups keep the page open after inviting.
        if (AbTestFlags.isTwoGamma(fragment.abTestGroup)) {
            fragment.closePage();
        }
    }

}
