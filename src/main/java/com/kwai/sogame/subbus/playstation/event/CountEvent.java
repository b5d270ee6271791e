/*
 * Extends GameResponse with two constructors: one empty, and one that forwards a single int count.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameResponse;

public class CountEvent extends GameResponse {

    public CountEvent() {
    }

    public CountEvent(int grabTimes) {
        super(grabTimes);
    }
}
