/*
 * Title-bar click handler that opens the recent-match screen from the game list activity and logs
 * a RECENT_MATCH_CLICK statistics event.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.subbus.chat.RecentMatchActivity;

class RecentMatchClickListener extends TitleClickListener {

    final GameListActivity activity;

    RecentMatchClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RecentMatchActivity.start(activity);
        StatisticsManager.logEvent("RECENT_MATCH_CLICK");
    }
}
