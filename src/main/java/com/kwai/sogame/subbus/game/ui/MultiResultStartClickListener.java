/*
 * Click handler that asks the presenter to start with the current game code from startInfo, with
 * no network or game-availability check first.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class MultiResultStartClickListener extends SafeClickListener {

    final GameMultiResultFragment fragment;

    MultiResultStartClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.presenter.start(fragment.startInfo.getGameCode());

    }

}
