package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * The switch-opponent button of the team result page: the presenter leaves the current partner
 * (the fragment's gameId field holds the partner's uid), as ResultAcceptClickListener does on the
 * one-opponent page.
 */
class MultiResultSwitchOpponentClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultSwitchOpponentClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.presenter.switchOpponent(fragment.gameId);
    }
}
