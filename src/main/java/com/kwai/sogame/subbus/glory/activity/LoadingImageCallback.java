package com.kwai.sogame.subbus.glory.activity;

import com.kwai.sogame.subbus.loadimage.MyLoadingImageFragment;

/**
 * Keeps the loading image tab's summary text; updateTitle shows defaultTitle on that tab.
 */
class LoadingImageCallback implements MyLoadingImageFragment.StatisticTextListener {
    final MyObtainActivity activity;

    LoadingImageCallback(MyObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showStatisticText(CharSequence text) {
        activity.defaultTitle = text;
        activity.updateTitle();
    }
}
