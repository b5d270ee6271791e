/*
 * Hands a user id and a request id straight to UserSequenceResponse and adds no members.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserSequenceResponse;

public class TwoStringNotifyEvent extends UserSequenceResponse {
    public TwoStringNotifyEvent(String userId, String requestId) {
        super(userId, requestId);
    }
}
