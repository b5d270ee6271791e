/*
 * Passes the same PoseData instance to each PoseListener while holding the observer list lock, so
 * all listeners see one shared mutable object.
 */
package com.velbeno.plugin.magicemoji.data.pose;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class PoseDispatcher extends ObserverList<PoseListener> {

    public void dispatchPose(PoseData data) {
        synchronized(observers) {
            for(PoseListener observer : observers) {
                observer.setPose(data);
            }
        }
    }
}
