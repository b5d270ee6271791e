/*
 * Carries one game invitation: inviter, source user, room id, chat room id and game id. It is
 * built either from explicit values or from a GameInvitePush protobuf. Its GameInviteable methods
 * report a fixed invite source of 1. getRoomId2 and getInviteType forward to getInviteRoomId and
 * getInviteSource.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * 游戏邀请
 *
 */
public class GameInvite implements GameInviteable {
    private long inviterUid;
    private String roomId;
    private long chatRoomId;
    private long sourceUid;
    private String gameId;

    public GameInvite(long inviterUid, long sourceUid, String roomId, String gameId, long chatRoomId) {
        this.inviterUid = inviterUid;
        this.roomId = roomId;
        this.gameId = gameId;
        this.sourceUid = sourceUid;
        this.chatRoomId = chatRoomId;
    }

    /**
     * Reads pb.inviter.uid directly, so pb and its inviter must be non-null.
     */
    public GameInvite(ImGameInvite.GameInvitePush pb) {
        // 邀请者同时作为来源
        inviterUid = pb.inviter.uid;
        sourceUid = pb.inviter.uid;
        roomId = pb.roomId;
        chatRoomId = pb.chatRoomId;
        gameId = pb.gameId;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    @Override
    public long getSourceUid() {
        return sourceUid;
    }

    @Override
    public int getInviteSource() {
        // The same constant for every GameInvite, whichever constructor built it.
        return 1;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public String getInviteRoomId() {
        return roomId;
    }

    @Override
    public String getRoomId2() {
        return getInviteRoomId();
    }

    @Override
    public int getInviteType() {
        return getInviteSource();
    }
}
