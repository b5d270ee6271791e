/*
 * Adapts a multi-player invite push to GameInviteable, keyed by its invite id. Call type, engine
 * type, payload and chat room id are kept but have no getters.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class MultiPlayerInvite implements GameInviteable{

    private String gameId;
    private long inviterUid;
    private int callType;
    private int mediaEngineType;
    private String payload;
    private long chatRoomId;
    private String inviteId;

    /**
     * Reads the push and its inviter without checks, so both must be present.
     */
    public MultiPlayerInvite(ImGameRoomManage.MultiPlayerGameInvitePush inviteInfo) {
            this.gameId = inviteInfo.gameId;
            this.inviterUid = inviteInfo.inviter.uid;
            this.callType = inviteInfo.callType;
            this.mediaEngineType = inviteInfo.mediaEngineType;
            this.payload = inviteInfo.payload;
            this.chatRoomId = inviteInfo.chatRoomId;
            this.inviteId = inviteInfo.inviteId;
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
     * The invite id serves as the room id, so the interface's getId and getInviteRoomId return it
     * too.
     */
    @Override
    public String getRoomId2() {
        return inviteId;
    }

    /**
     * Fixed at 3, the same value GameInviteEntry reports.
     */
    @Override
    public int getInviteType() {
        return 3;
    }
}
