/*
 * Holds no fields; an instance conveys meaning only through its class type.
 */
package com.kwai.sogame.subbus.game.event;

public class EmptyStatusEvent {

    public EmptyStatusEvent() {
    }
}
