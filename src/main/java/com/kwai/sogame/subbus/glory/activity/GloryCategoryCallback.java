package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.subbus.glory.fragment.UserGloryCategoryPageFragment;

/**
 * Keeps the glory tab's summary text and shows it when that tab is current.
 */
class GloryCategoryCallback implements UserGloryCategoryPageFragment.UserGloryCategoryStatisticListener {
    final MyObtainActivity activity;

    GloryCategoryCallback(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setStatisticText(CharSequence text) {
        activity.gloryTitle = text;
        activity.updateTitle();
    }
}
