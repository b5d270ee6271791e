package com.kwai.chat.kwailink.session;

/**
 * The servers this device was connected to lately on one network (the server's recent access points).
 */
public class RecentServerList extends StoredServerList {
    public RecentServerList() {
    }

    public RecentServerList(String stored) {
        super(stored);
    }
}
