/*
 * Sends an integer progress value to each registered ProgressListener, iterating without taking
 * the observer list lock.
 */
package com.velbeno.plugin.magicemoji.data.progress;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class ProgressDispatcher extends ObserverList<ProgressListener> {

    public void dispatchProgress(int progress) {
        for(ProgressListener observer : observers) {
            observer.onProgress(progress);
        }
    }

}
