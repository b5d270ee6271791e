package com.kwai.sogame.subbus.multigame.whospy.model;

import com.kwai.sogame.subbus.multigame.whospy.data.PlayerInfo2;

import java.util.List;

/**
 * Same shape as RoomInfo. The players list is kept by reference, not copied.
 */
public class GameInfo2 {
    public String name;
    public List<PlayerInfo2> players;
    public long timestamp;

    public GameInfo2(String name, List<PlayerInfo2> players, long ts) {
        this.name = name;
        this.players = players;
        this.timestamp = ts;
    }
}
