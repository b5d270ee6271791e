package com.kwai.sogame.combus.videoprocess.contract;

/**
 * Told by the clip strip and the clip border whenever the selected range may have moved.
 */
public interface ScrollListener {

    void onRangeChanged();
}
