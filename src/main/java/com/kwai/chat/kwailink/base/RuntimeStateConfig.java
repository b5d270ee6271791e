/*
 * Settings for runtime-state tracking: an on/off flag and an idle threshold in milliseconds that
 * defaults to three minutes (180000 ms).
 */
package com.kwai.chat.kwailink.base;

public final class RuntimeStateConfig {

    private boolean enabled = false;

    private int idleThreshold = 3 * 60 * 1000;

    public RuntimeStateConfig(boolean enabled) {
        this(enabled, 3 * 60 * 1000);
    }

    public RuntimeStateConfig(boolean enabled, int idleThreshold) {
        this.enabled = enabled;
        setIdleThreshold(idleThreshold);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getIdleThreshold() {
        return idleThreshold;
    }

    public void setIdleThreshold(int idleThreshold) {
        // Values below one minute (60000 ms) are ignored and the previous value kept; e.g.
        // constructing with 30000 leaves the 180000 default.
        if (idleThreshold >= 1 * 60 * 1000) {
            this.idleThreshold = idleThreshold;
        }
    }
}
