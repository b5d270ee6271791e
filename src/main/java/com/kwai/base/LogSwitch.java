package com.kwai.base;

import java.util.HashSet;
import java.util.Set;

/**
 * Named switches for the SDK's own debug logging; all off until enabled.
 */
public final class LogSwitch {
    private static final Set<String> ENABLED = new HashSet<>();

    private LogSwitch() {
    }

    public static synchronized boolean isEnabled(String name) {
        return ENABLED.contains(name);
    }

    public static synchronized void setEnabled(String name, boolean enabled) {
        if (enabled) {
            ENABLED.add(name);
        } else {
            ENABLED.remove(name);
        }
    }
}
