package com.kwai.sogame.subbus.liveanswer.event;

/**
 * Hides (hide true) or shows again the result page of the live room.
 */
public class LiveAnswerFinishEvent {

    public final boolean hide;

    public LiveAnswerFinishEvent(boolean hide) {
        this.hide = hide;
    }
}
