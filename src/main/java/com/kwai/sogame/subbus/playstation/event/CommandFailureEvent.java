/*
 * Hands the uid, unique id, error code and error message straight to UserSequenceResponse and adds
 * no members of its own.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserSequenceResponse;

public class CommandFailureEvent extends UserSequenceResponse {
    public CommandFailureEvent(String uid, String uniqueId, int errorCode, String errorMsg) {
        super(uid, uniqueId, errorCode, errorMsg);
    }
}
