/*
 * Click handler that accepts the multi-player game through the fragment's session, using the room
 * id from the fragment's start info.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class GameMultiResultAcceptClickListener extends TitleClickListener {

    GameMultiResultFragment fragment;

    GameMultiResultAcceptClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // gameSession and startInfo are read when the click happens, so both must be set before
        // the view can be clicked.
        fragment.gameSession.accept(fragment.startInfo.getRoomId());
    }
}
