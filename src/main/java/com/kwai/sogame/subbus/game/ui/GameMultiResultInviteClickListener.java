/*
 * Click handler that sends an invite for the fragment's room through its game session and then
 * reports the click.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.combus.util.SoGameUtils;

class GameMultiResultInviteClickListener extends TitleClickListener {

    GameMultiResultFragment fragment;

    GameMultiResultInviteClickListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // When SoGameUtils refuses the action, neither the invite nor its report happens.
        if (SoGameUtils.isActionAllowed()) {
            fragment.gameSession.invite(fragment.startInfo.getRoomId());
            // Reported only after the invite call returns without throwing.
            fragment.reportInviteClick();
        }
    }
}
