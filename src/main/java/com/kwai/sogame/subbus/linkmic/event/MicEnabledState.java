/*
 * Holds one boolean fixed at construction, exposed only through getEnabled.
 */
package com.kwai.sogame.subbus.linkmic.event;

public class MicEnabledState {
    private boolean enabled;

    public MicEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
