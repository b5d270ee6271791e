package com.kwai.sogame.subbus.feed.event;

/**
 * Posted when a KTV media source turns out unplayable. The no-argument form is a fatal error that
 * closes the recording screens.
 */
public class MediaErrorEvent {

    public boolean fatal;
    public String message;

    public MediaErrorEvent() {
        this(true, "media source unavailable");
    }

    public MediaErrorEvent(boolean fatal, String message) {
        this.fatal = fatal;
        this.message = message;
    }

    public boolean isFatal() {
        return fatal;
    }

    public boolean shouldFinish() {
        return fatal;
    }
}
