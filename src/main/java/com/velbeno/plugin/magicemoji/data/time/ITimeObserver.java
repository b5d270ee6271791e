package com.velbeno.plugin.magicemoji.data.time;

/**
 * Receives group timing updates pushed through the TimeObservable notify methods.
 */
public interface ITimeObserver {

    /**
     * Set group start time.
     *
     * @param time Group start time.
     */
    void setGroupStartTime(long time);

    /**
     * Sets current timestamp of group.
     *
     * @param time      Group start time.
     * @param timeStamp Current timestamp
     */
    void setGroupCurrentTimeStamp(long time, long timeStamp);
}
