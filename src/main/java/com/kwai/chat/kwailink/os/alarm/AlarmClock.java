package com.kwai.chat.kwailink.os.alarm;

/**
 * A repeating system alarm: its broadcast action, its interval and its handler. It is armed
 * through {@link AlarmClockRegistry#set(AlarmClock)} and fires through the AlarmReceiver.
 */
public class AlarmClock extends AlarmEvent {
    private final long interval;
    private final AlarmHandler handler;

    public AlarmClock(String action, long interval, AlarmHandler handler) {
        super(action);
        this.interval = interval;
        this.handler = handler;
    }

    public long getInterval() {
        return interval;
    }

    public AlarmHandler getHandler() {
        return handler;
    }

    /** Forgets the clock, so a broadcast that is still on its way finds nothing to run. */
    public void cancel() {
        AlarmClockRegistry.remove(this);
    }
}
