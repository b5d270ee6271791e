package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

/**
 * The switch-game button of the team result page: the presenter leaves this game, as on back.
 */
class MultiResultSwitchGameClickListener extends SafeClickListener {
    final GameMultiResultFragment fragment;

    MultiResultSwitchGameClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        if (fragment.presenter != null) {
            fragment.presenter.switchGame();
        }
    }
}
