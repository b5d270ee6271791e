/*
 * Builds StringPairParams from a chat room id, with an empty string fixed as the second value.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StringPairParams;

public class SuffixedPairEvent extends StringPairParams {

    public SuffixedPairEvent(String chatRoomId) {
        super(chatRoomId, "");
    }
}
