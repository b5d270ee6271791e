/*
 * Click handler that asks the presenter to reloadOnStart and then reports a follow event with type
 * "1", the game id and the opponent uid, leaving the other fields null.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.relation.RelationUtils;

class ResultReportClickListener extends SafeClickListener {

    final GameResultFragment fragment;

    ResultReportClickListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.gamePresenter.reloadOnStart();
        RelationUtils.reportFollowEvent("1", null, fragment.startInfo.getGameId(), null, fragment.opponentUid, null);
    }
}
