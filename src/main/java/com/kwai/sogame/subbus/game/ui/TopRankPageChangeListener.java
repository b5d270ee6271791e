/*
 * Page listener that stores the selected index, refreshes the player's rank and reports the switch
 * with the index as tab_index.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.v4.view.ViewPager;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

class TopRankPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final GameTopRankActivity activity;

    TopRankPageChangeListener(GameTopRankActivity context) {
        activity = context;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // The position is set first, so updateMyRank runs after it has changed.
        activity.curGamePosition = pageIndex;
        activity.updateMyRank();
        Map<String, String> param = new HashMap<>();
        param.put("tab_index", String.valueOf(pageIndex));
        StatisticsReporter.onEvent("TOP_RANK_CITY_SWITCH", param);
    }

}
