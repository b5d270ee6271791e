package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResultStopClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultStopClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Switches game through the presenter; ResultPauseClickListener stops the same way.
        fragment.gamePresenter.switchGame();
    }

}
