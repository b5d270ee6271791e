/*
 * Has no fields; only its type means anything to a receiver.
 */
package com.kwai.sogame.combus.event;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
