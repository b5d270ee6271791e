/*
 * Copies the fields of a game invite push into a plain object; only the game id, room id and
 * inviter uid have getters.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class GameInvitePushInfo {

    private long inviterUid;
    private String gameId;
    private String roomId;
    private String inviteSeq;
    private String linkMicId;
    private int mediaEngineType;
    private String payload;

    public GameInvitePushInfo(ImGameInvite.GameInvitePush inviteInfo) {
        // A null push leaves every field null or 0. For a non-null push the inviter is read
        // without a check, so the push must carry one.
        if (inviteInfo != null) {
            this.gameId = inviteInfo.gameId;
            this.roomId = inviteInfo.roomId;
            this.inviteSeq = inviteInfo.inviteSeq;
            this.linkMicId = inviteInfo.linkMicId;
            this.payload = inviteInfo.payload;
            // The engine type comes from the push field spelled medieEngineType.
            this.mediaEngineType = inviteInfo.medieEngineType;
            this.inviterUid = inviteInfo.inviter.uid;
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getInviterUid() {
        return inviterUid;
    }
}
