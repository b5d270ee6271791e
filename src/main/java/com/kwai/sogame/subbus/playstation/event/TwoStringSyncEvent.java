/*
 * Forwards an old room string and a new room string, in that order, to StringPairParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StringPairParams;

public class TwoStringSyncEvent extends StringPairParams {

    public TwoStringSyncEvent(String oldRoom, String newRoom) {
        super(oldRoom, newRoom);
    }
}
