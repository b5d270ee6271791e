/*
 * Holds one mutable visibility flag, set when the event is built.
 */
package com.kwai.sogame.combus.event.sticky;

public class VisibilityEvent {
	public boolean visible;
	public VisibilityEvent(boolean visible) { this.visible = visible; }
}
