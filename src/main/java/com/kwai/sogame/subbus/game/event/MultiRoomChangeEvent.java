/*
 * Wraps the MultiRoomInfo of a changed room in a public field.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiRoomInfo;

public class MultiRoomChangeEvent {
    public MultiRoomInfo info;

    public MultiRoomChangeEvent(MultiRoomInfo info){
        this.info = info;
    }
}
