package com.kwai.chat.kwailink.session;

/**
 * The servers the server named best for one network (its optimal access points).
 */
public class OptimumServerList extends StoredServerList {
    public OptimumServerList() {
    }

    public OptimumServerList(String stored) {
        super(stored);
    }
}
