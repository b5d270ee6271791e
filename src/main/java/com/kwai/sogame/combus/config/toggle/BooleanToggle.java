/*
 * Mutable holder for a single on/off flag set at construction.
 */
package com.kwai.sogame.combus.config.toggle;

public class BooleanToggle {

    public boolean enabled;

    public BooleanToggle(boolean enabled) {
        this.enabled = enabled;
    }
}
