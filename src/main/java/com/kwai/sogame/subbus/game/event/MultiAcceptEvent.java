/*
 * Wraps one MultiAcceptInfo in a public field so it can be sent as an event.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.MultiAcceptInfo;

public class MultiAcceptEvent {
    public MultiAcceptInfo info;

    public MultiAcceptEvent(MultiAcceptInfo info){
        this.info = info;
    }
}
