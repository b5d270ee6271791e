/*
 * Event pairing two flags, enabled and selected, both set through the constructor.
 */
package app.core;

public class KsSyncFlagsEvent {
    public boolean enabled;
    public boolean selected;

    public KsSyncFlagsEvent(boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
    }
}
