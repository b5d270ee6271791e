/*
 * Forwards one string, an anchor uid, to the RoomIdParams constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomIdParams;

public class StringParamEvent extends RoomIdParams {

    public StringParamEvent(String anchorUid) {
        super(anchorUid);
    }
}
