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
        // The second value is the room to join, the first the game.
        if (GameManager.getInstance().isGameAvailable(firstValue)) {
            fragment.gamePresenter.acceptPlayAgain(secondValue, firstValue);
        }

    }

}
