package com.velbeno.plugin.magicemoji.data.gesture;

import android.database.Observable;

import java.util.List;

public class GestureObservable extends Observable<GestureListener> {
    public void dispatchGestures(List<IGestureProvider.HandGestureResult> handGestureResults, int count) {
        // Holding the mObservers lock stops registration from changing the list mid-dispatch;
        // listeners run on the caller's thread while it is held.
        synchronized(mObservers) {
            for(GestureListener listener : mObservers) {
                listener.onGesturesUpdated(handGestureResults, count);
            }
        }
    }
}
