/*
 * Gives every PlaybackObserver callback an empty body, so a subclass overrides only the events it
 * needs.
 */
package com.kwai.sogame.combus.audio;

public abstract class PlaybackObserverAdapter implements PlaybackObserver {
    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }
    
}
