/*
 * Event carrying two booleans, selected and checked, set once through the constructor.
 */
package com.kwai.sogame.subbus.kssync.event;

public class SyncFlagsEvent {

    public boolean selected;

    public boolean checked;

    public SyncFlagsEvent(boolean selected, boolean checked) {
        this.selected = selected;
        this.checked = checked;
    }
}
