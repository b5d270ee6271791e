/*
 * A team cancel notice built from either a team cancel push or a team match cancel push. It
 * exposes the game id, team id, user id, terminal type and payload.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;

public class TeamCancel {
    private String gameId;
    private String teamId;
    private long uid;
    private int terminalType;
    private String payload;


    /**
     * response.user is read without a null check, so a push without a user throws. A null push
     * leaves every field at its default.
     */
    public TeamCancel(ImGameTeam.TeamCancelPush response) {
        if (response != null) {
            gameId = response.gameId;
            teamId = response.teamId;
            uid = response.user.uid;
            terminalType = response.terminalType;
            payload = response.payload;
        }
    }

    /**
     * The match cancel push supplies no terminal type or payload, so these stay 0 and null.
     */
    public TeamCancel(ImGameTeam.TeamMatchCancelPush response) {
        if (response != null) {
            gameId = response.gameId;
            teamId = response.teamId;
            uid = response.user.uid;
        }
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

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public String getPayload() {
        return payload;
    }
}
