/*
 * Holds one mutable on/off flag, set at construction.
 */
package com.kwai.sogame.combus.config.toggle;

public class ConfigSwitch {
    public boolean enabled;

    public ConfigSwitch(boolean enabled) {
        this.enabled = enabled;
    }
}
