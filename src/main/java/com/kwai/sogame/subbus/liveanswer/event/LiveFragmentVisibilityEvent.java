package com.kwai.sogame.subbus.liveanswer.event;

/**
 * Hides (hide true) or shows again the countdown page of the live room.
 */
public class LiveFragmentVisibilityEvent {

    public final boolean hide;

    public LiveFragmentVisibilityEvent(boolean hide) {
        this.hide = hide;
    }
}
