/*
 * Forwards a uid, a unique id, an error code and a message unchanged to the four-argument
 * UserSequenceResponse constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserSequenceResponse;

public class CommandErrorEvent extends UserSequenceResponse {
    public CommandErrorEvent(String uid, String uniqueId, int errorCode, String errorMsg) {
        super(uid, uniqueId, errorCode, errorMsg);
    }
}
