/*
 * Gathers two kinds of push, team cancel and team match cancel, into one object; only getTeamId is
 * exposed.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;

public class TeamCancelInfo {

    private String gameId;
    private String teamId;
    private long uid;
    private int terminalType;
    private String payload;

    public TeamCancelInfo(ImGameTeam.TeamCancelPush cancelPush) {
        if (cancelPush != null) {
            this.gameId = cancelPush.gameId;
            this.teamId = cancelPush.teamId;
            // The user is read without a check, so a non-null push must carry one.
            this.uid = cancelPush.user.uid;
            this.terminalType = cancelPush.terminalType;
            this.payload = cancelPush.payload;
        }
    }

    /**
     * The match-cancel push supplies no terminal type or payload, so those stay 0 and null.
     */
    public TeamCancelInfo(ImGameTeam.TeamMatchCancelPush matchCancelPush) {
        if (matchCancelPush != null) {
            this.gameId = matchCancelPush.gameId;
            this.teamId = matchCancelPush.teamId;
            this.uid = matchCancelPush.user.uid;
        }
    }

    public String getTeamId() {
        return teamId;
    }
}
