package com.velbeno.plugin.magicemoji.data.gesture;

import android.database.Observable;

import java.util.List;

/**
 * Hands the gesture detector's per-hand state to the registered observers (DataCenter registers
 * every IGestureObserver); observers that are also GestureListeners can get the per-hand results.
 */
public class GestureObservable extends Observable<IGestureObserver> {
    public void dispatchGestures(List<IGestureProvider.HandGestureResult> handGestureResults, int count) {
        // Holding the mObservers lock stops registration from changing the list mid-dispatch;
        // listeners run on the caller's thread while it is held.
        synchronized(mObservers) {
            for(IGestureObserver observer : mObservers) {
                if (observer instanceof GestureListener) {
                    ((GestureListener) observer).onGesturesUpdated(handGestureResults, count);
                }
            }
        }
    }

    public void notifySetGesture(List<IGestureProvider.GestureStruct> gestureStructs, int handCount) {
        synchronized(mObservers) {
            for(IGestureObserver observer : mObservers) {
                observer.setGesture(gestureStructs, handCount);
            }
        }
    }
}
