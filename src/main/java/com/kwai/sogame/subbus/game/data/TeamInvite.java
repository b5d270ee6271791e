/*
 * A team invite, either assembled from arguments or copied from a TeamInvitePush, and shown
 * through InviteProfile. The profile methods reuse invite fields: getUid gives the inviter,
 * getNickname gives the game id and getAvatarUrl gives the team id. getGender is fixed.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;

public class TeamInvite implements InviteProfile {

    private long inviterUid;
    /**
     * 游戏id
     */
    private String gameId;

    /**
     * 游戏房间的teamId
     */
    private String teamId;

    private int callType;

    private int mediaEngineType;

    private String payload;

    public TeamInvite(String gameId, long inviterUid, String teamId, int callType, int mediaEngineType, String payload) {
        this.gameId = gameId;
        this.inviterUid = inviterUid;
        this.teamId = teamId;
        this.callType = callType;
        this.mediaEngineType = mediaEngineType;
        this.payload = payload;

    }

    /**
     * A null push leaves every field at its default, and a push without an inviter leaves
     * inviterUid 0. The engine type is read from the push field named medieEngineType.
     */
    public TeamInvite(ImGameTeam.TeamInvitePush response) {
        if (response != null) {
            this.gameId = response.gameId;
            if (response.inviter != null) {
                inviterUid = response.inviter.uid;
            }
            this.teamId = response.teamId;
            this.callType = response.callType;
            this.mediaEngineType = response.medieEngineType;
            this.payload = response.payload;
        }
    }

    public String getTeamId() {
        return teamId;
    }

    public int getCallType() {
        return callType;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public long getUid() {
        return this.inviterUid;
    }

    /**
     * Callers that read the nickname get the game id, not a person's name.
     */
    @Override
    public String getNickname() {
        return this.gameId;
    }

    /**
     * Callers that read the avatar URL get the team id.
     */
    @Override
    public String getAvatarUrl() {
        return this.teamId;
    }

    /**
     * Always returns 2, whatever the invite holds.
     */
    @Override
    public int getGender() {
        return 2;
    }


}
