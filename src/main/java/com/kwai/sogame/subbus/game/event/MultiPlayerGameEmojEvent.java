/*
 * Wraps one MultiPlayerGameEmojInfo in the public emojInfo field, which the constructor assigns
 * and callers may reassign.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiPlayerGameEmojInfo;

public class MultiPlayerGameEmojEvent {
    public MultiPlayerGameEmojInfo emojInfo;

    public MultiPlayerGameEmojEvent(MultiPlayerGameEmojInfo emojInfo) {
        this.emojInfo = emojInfo;
    }
}
