package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.subbus.game.fragment.MyTitleFragment;

/**
 * Keeps the title (rank) tab's summary text and shows it when that tab is current.
 */
class TitleCallback implements MyTitleFragment.StatisticCallback {
    final MyObtainActivity activity;

    TitleCallback(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showStatistic(CharSequence data) {
        activity.rankTitle = data;
        activity.updateTitle();
    }
}
