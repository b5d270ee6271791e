/*
 * Wraps one boolean, set at construction and public for later changes.
 */
package com.kwai.sogame.combus.event.sticky;

public class StickyBooleanEvent {
    public boolean value;
    public StickyBooleanEvent(boolean value){
        this.value = value;
    }
}
