package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResultAcceptClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultAcceptClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Leaves this opponent for a new one; no network or availability check is done here.
        fragment.gamePresenter.switchOpponent(fragment.opponentUid);

    }

}
