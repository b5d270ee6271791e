/*
 * Describes a team invite, built from explicit values or from a team invite push, and exposes it
 * as GameInviteable with the team id as its key.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;

public class TeamInviteInfo implements GameInviteable {

    private String gameId;
    private long inviterUid;
    private String teamId;
    private int callType;
    private int mediaEngineType;
    private String payload;

    public TeamInviteInfo(String gameId, long inviterUid, String teamId, int callType, int mediaEngineType, String payload) {
        this.gameId = gameId;
        this.inviterUid = inviterUid;
        this.teamId = teamId;
        this.callType = callType;
        this.mediaEngineType = mediaEngineType;
        this.payload = payload;
    }

    /**
     * A null push leaves the defaults. A missing inviter leaves inviterUid at 0, while the other
     * fields are still copied.
     */
    public TeamInviteInfo(ImGameTeam.TeamInvitePush invitePush) {
        if (invitePush != null) {
            this.gameId = invitePush.gameId;
            if (invitePush.inviter != null) {
                this.inviterUid = invitePush.inviter.uid;
            }
            this.teamId = invitePush.teamId;
            this.callType = invitePush.callType;
            // The push field is spelled medieEngineType.
            this.mediaEngineType = invitePush.medieEngineType;
            this.payload = invitePush.payload;
        }
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public long getSourceUid() {
        return inviterUid;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    /**
     * Returning the team id makes it the id and invite room id that the interface defaults report.
     */
    @Override
    public String getRoomId2() {
        return teamId;
    }

    /**
     * Fixed at 2, unlike the 3 returned by GameInviteEntry and MultiPlayerInvite, so this value
     * tells team invites apart from those.
     */
    @Override
    public int getInviteType() {
        return 2;
    }
}
