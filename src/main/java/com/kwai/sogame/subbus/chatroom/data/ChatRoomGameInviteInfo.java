/*
 * Describes one in-room game invite: the game, the invite id, the target and the inviter, with a
 * creation time taken from the monotonic clock. It can be built directly, from an invite push, or
 * by parsing a response, which fills only the invite id.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.os.SystemClock;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class ChatRoomGameInviteInfo implements IPBParse<ChatRoomGameInviteInfo> {

    /**
     * The invite lifetime in milliseconds: 1000 * 60 = 60,000, which is one minute.
     */
    public static final int INVITE_EXPRIED_TIME = 1000 * 60;

    private String gameId;
    private String inviteId;
    // 邀请目标
    private long target;
    // 邀请人
    private long inviter;
    /**
     * Set at construction from elapsedRealtime, which counts since boot and does not change with
     * wall clock edits. Compare it against elapsedRealtime as well, not against currentTimeMillis.
     */
    private long createdTime = SystemClock.elapsedRealtime();

    public ChatRoomGameInviteInfo() {

    }

    /**
     * Builds a locally created invite, and createdTime is still set at construction.
     */
    public ChatRoomGameInviteInfo(long target, String gameId, String inviteId, long inviter) {
        this.target = target;
        this.gameId = gameId;
        this.inviteId = inviteId;
        this.inviter = inviter;
    }

    /**
     * The push and its inviter must be non-null, since the uid is read from them directly.
     */
    public ChatRoomGameInviteInfo(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInvitePush pb) {
        target = pb.inviter.uid;
        inviteId = pb.inviteId;
        gameId = pb.gameId;
        inviter = pb.inviter.uid;
    }

    public String getGameId() {
        return gameId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getInviter() {
        return inviter;
    }

    public void setInviter(long inviter) {
        this.inviter = inviter;
    }


    /**
     * Sets only inviteId from an invite response and returns this. Any other input returns null
     * and leaves the object unchanged.
     */
    @Override
    public ChatRoomGameInviteInfo parsePb(Object... datas) {
        if (datas != null && datas.length > 0 && datas[0] instanceof ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse) {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse response =
                    (ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInviteResponse) datas[0];
            inviteId = response.inviteId;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomGameInviteInfo> parsePbArray(Object... datas) {
        return null;
    }

}
