/*
 * Broadcasts group timing to each observer held in the inherited observer collection: one method
 * forwards a group start time, the other forwards that start time with the current timestamp.
 */
package com.velbeno.plugin.magicemoji.data.time;

import com.velbeno.plugin.magicemoji.data.DataObservable;

public class TimeObservable extends DataObservable<ITimeObserver> {

    public TimeObservable() {
    }

    public void notifySetGroupStartTime(long time) {
        for (ITimeObserver observer : mObservers) {
            observer.setGroupStartTime(time);
        }
    }

    public void notifySetGroupCurrentTimeStamp(long time, long timeStamp) {
        for (ITimeObserver observer : mObservers) {
            observer.setGroupCurrentTimeStamp(time, timeStamp);
        }
    }
}
