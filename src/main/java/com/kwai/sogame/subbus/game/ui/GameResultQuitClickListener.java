/*
 * Click handler that quits the game through the result presenter and then logs a follow-user
 * event. The event uses type "1", the game id and the fragment's targetId, with every other
 * argument null.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.relation.RelationUtils;

class GameResultQuitClickListener extends TitleClickListener {

    GameResultFragment fragment;

    GameResultQuitClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        fragment.resultPresenter.quitGame();
        RelationUtils.logFollowUser("1", null, fragment.gameInfo.getGameId(), null, fragment.targetId, null);
    }
}
