package com.kwai.sogame.subbus.liveanswer.contract;

/**
 * Told when a live room page changes state (state code, time in ms).
 */
public interface LiveStateListener {

    void onStateChanged(int state, long time);
}
