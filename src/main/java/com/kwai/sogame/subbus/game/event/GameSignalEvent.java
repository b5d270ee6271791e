/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.kwai.sogame.subbus.game.event;

public class GameSignalEvent {
}
