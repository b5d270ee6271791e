package com.velbeno.plugin.magicemoji.data.gesture;

import android.database.Observable;

import java.util.List;

/**
 * Hands the gesture detector's per-hand state to the registered IGestureObservers (DataCenter
 * registers them) and the per-hand results to the registered GestureListeners (FilterProviderCache
 * registers those).
 */
public class GestureObservable extends Observable<Object> {
    public void dispatchGestures(List<IGestureProvider.HandGestureResult> handGestureResults, int count) {
        // Holding the mObservers lock stops registration from changing the list mid-dispatch;
        // listeners run on the caller's thread while it is held.
        synchronized(mObservers) {
            for(Object observer : mObservers) {
                if (observer instanceof GestureListener) {
                    ((GestureListener) observer).onGesturesUpdated(handGestureResults, count);
                }
            }
        }
    }

    public void notifySetGesture(List<IGestureProvider.GestureStruct> gestureStructs, int handCount) {
        synchronized(mObservers) {
            for(Object observer : mObservers) {
                if (observer instanceof IGestureObserver) {
                    ((IGestureObserver) observer).setGesture(gestureStructs, handCount);
                }
            }
        }
    }
}
