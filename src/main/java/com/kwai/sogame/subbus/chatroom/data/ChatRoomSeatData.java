package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * A pending game invite of a chat room seat: from an invite push, or from the reply to the
 * signed-in user's own invite (the caller fills game, inviter and invitee).
 */
public class ChatRoomSeatData implements PbParser<ChatRoomSeatData> {

    private String inviteId;
    private String inviteSeq;
    private String roomId;
    private String gameId;
    private long inviterId;
    private Long inviteeUid;
    private int seatId;
    private int mediaEngineType;

    public ChatRoomSeatData() {
    }

    /**
     * A game invite of a chat room that came as a chat message: the room, the game, the invite id
     * and who sent it.
     */
    public ChatRoomSeatData(long roomId, String gameId, String inviteId, long inviterId) {
        this.roomId = String.valueOf(roomId);
        this.gameId = gameId;
        this.inviteId = inviteId;
        this.inviterId = inviterId;
    }

    public ChatRoomSeatData(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInvitePush push) {
        if (push != null) {
            inviteId = push.inviteId;
            inviteSeq = push.inviteSeq;
            gameId = push.gameId;
            if (push.inviter != null) {
                inviterId = push.inviter.uid;
            }
            mediaEngineType = push.mediaEngineType;
        }
    }

    @Override
    public ChatRoomSeatData parsePb(Object... pbObject) {
        if (pbObject != null && pbObject.length > 0
                && pbObject[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse resp =
                    (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGameInviteResponse) pbObject[0];
            inviteId = resp.inviteId;
            inviteSeq = resp.inviteSeq;
            mediaEngineType = resp.mediaEngineType;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomSeatData> parsePbArray(Object... pbObject) {
        return null;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getInviterId() {
        return inviterId;
    }

    public void setInviterUid(long inviterId) {
        this.inviterId = inviterId;
    }

    public Long getInviteeUid() {
        return inviteeUid;
    }

    public void setInviteeUid(Long inviteeUid) {
        this.inviteeUid = inviteeUid;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }
}
