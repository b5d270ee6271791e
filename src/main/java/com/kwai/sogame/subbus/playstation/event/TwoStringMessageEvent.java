/*
 * Forwards a user id and a request id to the two-argument UserSequenceResponse constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserSequenceResponse;

public class TwoStringMessageEvent extends UserSequenceResponse {
    public TwoStringMessageEvent(String userId, String requestId) {
        super(userId, requestId);
    }
}
