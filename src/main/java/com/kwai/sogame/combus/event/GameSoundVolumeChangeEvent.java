/*
 * Has no fields, so the event's type is its only content.
 */
package com.kwai.sogame.combus.event;

public class GameSoundVolumeChangeEvent {
    public GameSoundVolumeChangeEvent() {

    }
}
