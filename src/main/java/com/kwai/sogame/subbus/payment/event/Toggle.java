/*
 * Carries one enabled flag, fixed at construction and read through isEnabled.
 */
package com.kwai.sogame.subbus.payment.event;

public class Toggle {
    private boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
