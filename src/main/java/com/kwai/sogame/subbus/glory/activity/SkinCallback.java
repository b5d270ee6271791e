package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.subbus.game.skin.fragment.MySkinFragment;

/**
 * Keeps the skin tab's summary text and shows it when that tab is current.
 */
class SkinCallback implements MySkinFragment.StatisticTextListener {
    final MyObtainActivity activity;

    SkinCallback(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setStatisticText(CharSequence text) {
        activity.skinTitle = text;
        activity.updateTitle();
    }
}
