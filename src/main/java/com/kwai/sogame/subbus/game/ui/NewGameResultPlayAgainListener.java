/*
 * Click handler that asks the result fragment's presenter to play again, passing the extra data
 * and report data from the fragment's startInfo.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class NewGameResultPlayAgainListener extends SafeClickListener {

    final NewGameResultFragment fragment;

    NewGameResultPlayAgainListener(NewGameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.presenter.playAgain(fragment.startInfo.getExtraData(), fragment.startInfo.getReportData());
    }
}
