/*
 * Carries an invitation to a game room as an InviteInfo: the inviter, the target user, the room
 * and chat room ids, and the game id. It is built either from explicit values or from an
 * ImGameInvite.GameInvitePush. In the push case, both target and inviter are taken from the pushed
 * inviter's uid.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class GameInviteInfo implements InviteInfo {

    private long target;
    private String roomId;
    private long chatRoomId;
    //邀请者
    private long inviter;
    private String gameId;

    public GameInviteInfo(long target, long inviter, String roomId, String gameId, long chatRoomId) {
        this.target = target;
        this.roomId = roomId;
        this.gameId = gameId;
        this.inviter = inviter;
        this.chatRoomId = chatRoomId;
    }

    public GameInviteInfo(ImGameInvite.GameInvitePush gameInvite) {
        this.target = gameInvite.inviter.uid;
        this.inviter = gameInvite.inviter.uid;
        this.roomId = gameInvite.roomId;
        this.chatRoomId = gameInvite.chatRoomId;
        this.gameId = gameInvite.gameId;
    }

    public long getTarget() {
        return target;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    @Override
    public long getInviter() {
        return inviter;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getKey() {
        // The room id serves as the key for this invite.
        return roomId;
    }

    @Override
    public int getMatchType() {
        // Every instance reports match type 1.
        return 1;
    }
}
