/*
 * Copies a team-ready push protobuf: game id, team id, the push's user uid, a call type and a
 * payload string. The push and its user must be non-null, since both are read directly.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;

/**
 * 组队就绪推送信息
 *
 */
public class TeamReady {

    private String gameId;
    private String teamId;
    private long uid;
    private int callType;
    private String payload;

    public TeamReady(ImGameTeam.TeamReadyPush push) {
        gameId = push.gameId;
        teamId = push.teamId;
        uid = push.user.uid;
        callType = push.callType;
        payload = push.payload;
    }

    public String getGameId() {
        return gameId;
    }

    public String getTeamId() {
        return teamId;
    }

    public long getUid() {
        return uid;
    }
}
