/*
 * Carries no data; receivers act on the event's type alone.
 */
package com.kwai.sogame.subbus.multigame.whospy.event;

public class KeyboradAndProfileHideEvent {

    public KeyboradAndProfileHideEvent() {
    }
}
