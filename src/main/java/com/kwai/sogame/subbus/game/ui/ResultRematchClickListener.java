package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.game.GameManager;

class ResultRematchClickListener extends SafeClickListener {

    final GameResultFragment fragment;
    final String firstValue;
    final String secondValue;

    ResultRematchClickListener(GameResultFragment fragment, String firstValue, String secondValue) {
        this.fragment = fragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onSafeClick(View v) {
        // firstValue is checked as a game id; if the game is unavailable the click does nothing.
        // The first value is the game, the second the room to join, in the order that
        // acceptPlayAgain hands them on to the accept (its game, then its room).
        if (GameManager.getInstance().isGameAvailable(firstValue)) {
            fragment.gamePresenter.acceptPlayAgain(firstValue, secondValue);
        }

    }

}
