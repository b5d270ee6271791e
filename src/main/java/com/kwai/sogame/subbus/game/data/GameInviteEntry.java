/*
 * Describes a game invite built on the client and exposes it through GameInviteable, with the room
 * id also serving as invite id and key. The constructor chooses the target uid: a positive chat
 * room id comes first, then the first listed user, and otherwise it stays 0.
 */
package com.kwai.sogame.subbus.game.data;

import java.util.List;

public class GameInviteEntry implements GameInviteable {

    private long uid;
    private String gameId;
    private String roomId;
    private int callType;
    private int mediaEngineType;
    private String payload;
    private long chatRoomId;
    private String linkMicId;
    private long sourceUid;


    public GameInviteEntry(List<Long> users, long sourceUid, String roomId, String gameId,
                           long chatRoomId, int mediaEngineType, String payload, int callType, String linkMicId) {
        this.sourceUid = sourceUid;
        this.roomId = roomId;
        this.gameId = gameId;
        this.chatRoomId = chatRoomId;
        this.mediaEngineType = mediaEngineType;
        this.payload = payload;
        this.callType = callType;
        this.linkMicId = linkMicId;
        // Example: chatRoomId 42 with users [7, 8] gives uid 42; chatRoomId 0 with users [7, 8]
        // gives 7; chatRoomId 0 with a null or empty list leaves uid 0.
        if (chatRoomId > 0) {
            this.uid = chatRoomId;
        } else if (users != null && users.size() > 0) {
            uid = users.get(0);
        }
    }

    @Override
    public long getSourceUid() {
        return sourceUid;
    }

    public long getUid() {
        return uid;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    public String getPayload() {
        return payload;
    }

    /** The invite id of a multi-player invite, which this entry keeps as its room id. */
    public String getInviteId() {
        return roomId;
    }

    /**
     * Returning roomId makes the interface's getId and getInviteRoomId defaults resolve to the
     * room id as well.
     */
    @Override
    public String getRoomId2() {
        return roomId;
    }

    /**
     * Fixed at 3, the same value MultiPlayerInvite reports; the interface defaults also return it
     * as match type and invite source.
     */
    @Override
    public int getInviteType() {
        return 3;
    }
}
