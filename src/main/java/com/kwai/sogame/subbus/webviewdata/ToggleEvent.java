/*
 * Carries one public boolean flag that is set through the constructor.
 */
package com.kwai.sogame.subbus.webviewdata;

public class ToggleEvent {
    public boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
