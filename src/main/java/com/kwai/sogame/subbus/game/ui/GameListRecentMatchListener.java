/*
 * Click handler on the game list screen that opens RecentMatchActivity and then reports a
 * RECENT_MATCH_CLICK statistic.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.chat.RecentMatchActivity;

class GameListRecentMatchListener extends SafeClickListener {

    final GameListActivity activity;

    GameListRecentMatchListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        RecentMatchActivity.start(activity);
        StatisticsReporter.reportEvent("RECENT_MATCH_CLICK");
    }
}
