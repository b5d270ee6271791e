/*
 * Marker event with no fields, so only its type distinguishes it from other events.
 */
package com.kwai.sogame.subbus.game.event;

public class GameNoticeEvent {
}
