/*
 * Hands one Pose object to each registered pose observer while holding the lock on mObservers; all
 * observers share that instance.
 */
package com.velbeno.plugin.magicemoji.data.pose;

import com.velbeno.plugin.magicemoji.data.DataObservable;

public class PoseObservable extends DataObservable<IPoseObserver> {
    public void notifySetPose(IPoseProvider.Pose pose) {
        synchronized (mObservers) {
            for (IPoseObserver observer : mObservers) {
                observer.setPose(pose);
            }
        }
    }
}
