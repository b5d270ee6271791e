/*
 * Holds no fields, so an instance carries meaning only through its type.
 */
package com.kwai.sogame.subbus.game.event;

public class EmptyGameEvent {
    public EmptyGameEvent() {
    }
}
