/*
 * Passes a session id string unchanged to the SessionRequest constructor and declares no other
 * members.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SessionRequest;

public class SingleStringNotifyEvent extends SessionRequest {
    public SingleStringNotifyEvent(String sessionId) {
        super(sessionId);
    }
}
