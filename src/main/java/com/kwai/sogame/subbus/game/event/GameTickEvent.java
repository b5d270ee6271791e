/*
 * Marker event with no fields, so its type alone is the message.
 */
package com.kwai.sogame.subbus.game.event;

public class GameTickEvent {
}
