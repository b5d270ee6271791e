/*
 * Immutable event holding one enabled flag, which is read through getEnabled.
 */
package com.kwai.sogame.combus.event;

public class EnabledEvent {
    private boolean enabled;

    public EnabledEvent(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
