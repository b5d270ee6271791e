package com.kwai.chat.kwailink.os.alarm;

/**
 * One firing of an alarm: what fired (its action name).
 */
public class AlarmEvent {
    private final String action;

    public AlarmEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
