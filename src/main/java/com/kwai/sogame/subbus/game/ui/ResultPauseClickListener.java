/*
 * Click handler that passes a tap to the result fragment's presenter as a stop call, with no
 * checks or reporting.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResultPauseClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultPauseClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.gamePresenter.stop();
    }

}
