/*
 * Holds the list of long ids passed in, kept by reference.
 */
package com.kwai.sogame.subbus.chat.event;

import java.util.List;

public class SessionExpireDeleteEvent {
    public List<Long> uuids;

    public SessionExpireDeleteEvent(List<Long> uuids) {
        this.uuids = uuids;
    }
}
