/*
 * Holds a name, a player list and a timestamp in public, reassignable fields. The constructor
 * stores the list reference as given, with no checks.
 */
package com.kwai.sogame.subbus.multigame.whospy.model;

import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import java.util.List;

public class GameInfo2 {
    public String name;
    public List<WhoSpyUserInfo> players;
    public long timestamp;

    public GameInfo2(String name, List<WhoSpyUserInfo> players, long ts) {
        this.name = name;
        this.players = players;
        this.timestamp = ts;
    }
}
