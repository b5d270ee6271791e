/*
 * Holds a chat room game invite: inviter uid, game id, invite id and sender uid. It can be filled
 * from an invite push, from explicit values, or from an invite response. The response path goes
 * through parsePb, which delegates to fillFromPb and copies only the invite id into the existing
 * object, so the other fields must already be set. Each instance records the monotonic clock
 * reading when it is created.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.SystemClock;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ChatRoomGameInvite implements PbParser<ChatRoomGameInvite> {
    /**
     * 60 * 1000 gives 60000 ms, one minute.
     */
    public static final int INVITE_EXPIRE_MS = 60 * 1000;

    /**
     * elapsedRealtime counts from boot and ignores wall clock changes, so the difference between
     * two readings measures real elapsed time.
     */
    private long createdAtRealtime = SystemClock.elapsedRealtime();
    private long inviterUid;
    private String gameId;
    private String inviteId;
    private long senderUid;

    @Override
    public ChatRoomGameInvite parsePb(Object... obj) {
        return fillFromPb(obj);
    }

    @Override
    public ArrayList<ChatRoomGameInvite> parsePbArray(Object... obj) {
        return null;
    }

    public ChatRoomGameInvite() {

    }

    public ChatRoomGameInvite(long inviterUid, String gameId, String inviteId, long senderUid){
        this.inviterUid = inviterUid;
        this.gameId = gameId;
        this.inviteId = inviteId;
        this.senderUid = senderUid;
    }

    /**
     * pb and pb.inviter must be non-null, since the inviter's uid is read directly.
     */
    public ChatRoomGameInvite(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInvitePush pb) {
        this.inviterUid = pb.inviter.uid;
        this.inviteId = pb.inviteId;
        this.gameId = pb.gameId;
        this.senderUid = pb.inviter.uid;
    }

    public String getGameId() {
        return gameId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public void setInviterUid(long inviterUid) {
        this.inviterUid = inviterUid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }


    /**
     * When the first argument is an invite response, this copies its inviteId and returns this.
     * Any other first argument, or no argument at all, returns null and leaves the fields
     * untouched.
     */
    public ChatRoomGameInvite fillFromPb(Object... obj) {
        if (obj != null && obj.length > 0) {
            if (obj[0] instanceof ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse) {
                ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse pb =
                        (ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse) obj[0];
                inviteId = pb.inviteId;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }
}
