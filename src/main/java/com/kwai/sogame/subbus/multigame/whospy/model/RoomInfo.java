/*
 * Holds a room id, its player list and a timestamp in public fields. The constructor assigns them
 * as given, with no checks.
 */
package com.kwai.sogame.subbus.multigame.whospy.model;

import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import java.util.List;

public class RoomInfo {
    public String roomId;
    public List<WhoSpyUserInfo> players;
    public long timestamp;
    public RoomInfo(String roomId, List<WhoSpyUserInfo> players, long ts) {
        this.roomId = roomId;
        this.players = players;
        this.timestamp = ts;
    }
}
