package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.subbus.avatarframe.AvatarFrameFragment;

/**
 * Keeps the avatar frame tab's summary text and shows it when that tab is current.
 */
class AvatarFrameCallback implements AvatarFrameFragment.StatisticListener {
    final MyObtainActivity activity;

    AvatarFrameCallback(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setStatisticText(CharSequence text) {
        activity.avatarFrameTitle = text;
        activity.updateTitle();
    }
}
