/*
 * Handles the other header share button: it reports a GAME_SHARE statistic with type 1 and
 * position 8, then calls the header callback's onCloseClick, which in GameHomeHeaderListener opens
 * the invite dialog.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;

class GameHomeShareTwoClickListener implements View.OnClickListener {

    final GameHomeHeaderView headerView;

    GameHomeShareTwoClickListener(GameHomeHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> atts = new HashMap<>();
        atts.put("type", String.valueOf(1));
        atts.put("position", String.valueOf(8));
        StatisticsReporter.reportEvent("GAME_SHARE", atts);
        // The report goes out even when no callback is attached.
        if (headerView.callback != null) {
            headerView.callback.onCloseClick();
        }
    }

}
