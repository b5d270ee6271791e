/*
 * Click handler that asks the result presenter for a rematch using the room id and match id from
 * gameInfo, then reports the click.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.combus.util.SoGameUtils;

class GameResultRematchClickListener extends TitleClickListener {

    GameResultFragment fragment;

    GameResultRematchClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // When SoGameUtils refuses the action, neither the rematch nor the report happens.
        if (SoGameUtils.isActionAllowed()) {
            fragment.resultPresenter.rematch(fragment.gameInfo.getRoomId(), fragment.gameInfo.getMatchId());
            fragment.reportInviteClick();
        }
    }
}
