/*
 * Empty event type that carries no data and is posted after a room quit ends the mic.
 */
package com.kwai.sogame.subbus.linkmic.event;

public class MultiGameRoomQuitEvent {
}
