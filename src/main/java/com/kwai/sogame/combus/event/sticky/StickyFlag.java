/*
 * Wraps one boolean, set at construction and writable afterwards through its public field.
 */
package com.kwai.sogame.combus.event.sticky;

public class StickyFlag {
    public boolean enabled;

    public StickyFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
