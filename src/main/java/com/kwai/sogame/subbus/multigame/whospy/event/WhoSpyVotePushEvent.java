/*
 * Has the same shape as the describe push event: a room id, the player list from a vote push and a
 * server time value, all public fields set by the constructor.
 */
package com.kwai.sogame.subbus.multigame.whospy.event;

import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import java.util.List;

public class WhoSpyVotePushEvent {

    public String roomId;
    public List<WhoSpyUserInfo> whoSpyUserInfo;
    public long serverTimeNow;

    public WhoSpyVotePushEvent(String room, List<WhoSpyUserInfo> whoSpyUserInfo, long serverTimeNow) {
        this.roomId = room;
        this.whoSpyUserInfo = whoSpyUserInfo;
        this.serverTimeNow = serverTimeNow;
    }
}
