/*
 * Forwards a single uid string to the UserIdRequest constructor and adds nothing.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserIdRequest;

public class SingleStringEvent extends UserIdRequest {

    public SingleStringEvent(String uid) {
        super(uid);
    }
}
