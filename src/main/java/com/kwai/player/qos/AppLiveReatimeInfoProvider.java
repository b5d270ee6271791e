package com.kwai.player.qos;

/**
 * Live figures of a playing stream that the QoS metrics read. The name keeps the player's
 * spelling.
 */
public interface AppLiveReatimeInfoProvider {
    /**
     * @return running totals of the time spent at each changed playback speed
     */
    SpeedChangeStat getSpeedChangeInfo();
}
