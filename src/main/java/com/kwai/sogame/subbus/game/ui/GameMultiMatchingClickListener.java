/*
 * Click handler that leaves multi-player matching in three steps: cancel the pending match, reset
 * the fragment's match state, then exit.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class GameMultiMatchingClickListener extends TitleClickListener {

    GameMultiMatchingFragment fragment;

    GameMultiMatchingClickListener(GameMultiMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // Cancelling and resetting run before exitMatch so the state is cleared before the screen
        // leaves.
        fragment.cancelMatching();
        fragment.resetMatchState();
        fragment.exitMatch();
    }
}
