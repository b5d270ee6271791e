/*
 * Handles one header share button: it reports a GAME_SHARE statistic with type 3 and position 8,
 * then calls the header callback's onInviteClick if a callback is set, which in
 * GameHomeHeaderListener shows the fragment's loading state.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;

class GameHomeShareOneClickListener implements View.OnClickListener {

    final GameHomeHeaderView headerView;

    GameHomeShareOneClickListener(GameHomeHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> atts = new HashMap<>();
        atts.put("type", String.valueOf(3));
        atts.put("position", String.valueOf(8));
        StatisticsReporter.reportEvent("GAME_SHARE", atts);
        // Without a callback only the statistic is sent.
        if (headerView.callback != null) {
            headerView.callback.onInviteClick();
        }
    }
}
