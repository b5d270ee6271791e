/*
 * Passes a chat room id, an array of long times and a mic flag unchanged to TimeConfigRequest.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.TimeConfigRequest;

public class ArrayParamsEvent extends TimeConfigRequest {

    public ArrayParamsEvent(String chatRoomId, long[] levelUpTime, boolean canGrabMic) {
        super(chatRoomId, levelUpTime, canGrabMic);
    }
}
