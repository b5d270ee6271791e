/*
 * Copies a team-ready push from the server into a read-only object holding the game, team, user
 * id, call type and payload.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;

public class TeamReadyInfo {
    private String gameId;
    private String teamId;
    private long user;
    private int callType;
    private String payload;

    /**
     * The push and its user must both be non-null, because both are read without checks.
     */
    public TeamReadyInfo(ImGameTeam.TeamReadyPush teamReadyPush){
        gameId = teamReadyPush.gameId;
        teamId = teamReadyPush.teamId;
        user = teamReadyPush.user.uid;
        callType = teamReadyPush.callType;
        payload = teamReadyPush.payload;
    }

    public String getGameId() {
        return gameId;
    }

    public String getTeamId() {
        return teamId;
    }

    public long getUser() {
        return user;
    }

    public int getCallType() {
        return callType;
    }

    public String getPayload() {
        return payload;
    }
}
