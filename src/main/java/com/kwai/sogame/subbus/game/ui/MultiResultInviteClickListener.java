/*
 * Click handler that asks the presenter to invite for the current game code and then closes the
 * game view; in the isTwoGamma group it also closes the page.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.network.NetworkUtils;
import com.kwai.sogame.subbus.game.GameManager;

class MultiResultInviteClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultInviteClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Without a network, or when the game is unavailable, the tap is dropped silently before
        // any presenter call.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (!GameManager.getInstance().isGameAvailable(fragment.startInfo.getGameId())) {
            return;
        }

        fragment.presenter.invite(fragment.startInfo.getGameCode());
        fragment.closeGameView();

        if (AbTestFlags.isTwoGamma(fragment.abTestGroup)) {
            fragment.closePage();
        }
    }
}
