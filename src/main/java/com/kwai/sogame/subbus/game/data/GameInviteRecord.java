/*
 * Records a game invitation with its inviter, game, chat room, call settings and payload, and
 * exposes it through the Invitation interface: getUid yields the inviter and getRoomKey yields the
 * invite id. The constructor settles on a single target: a positive chat room id wins, otherwise
 * the first uid of the list.
 */
package com.kwai.sogame.subbus.game.data;

import java.util.List;

public class GameInviteRecord implements Invitation {

    public long inviterUid;
    /**
     * Holds either the chat room id or the first target uid; stays 0 when the chat room id is not
     * positive and the list is null or empty.
     */
    public long targetUid;
    public String inviteId;
    public String gameId;
    public long chatRoomId;
    public int callType;
    public String payload;
    public int mediaEngineType;
    public String extraInfo;

    public GameInviteRecord(List<Long> targetUids, long inviterUid, String inviteId, String gameId, long chatRoomId,
                            int callType, String payload, int mediaEngineType, String extraInfo) {
        this.inviterUid = inviterUid;
        this.inviteId = inviteId;
        this.gameId = gameId;
        this.chatRoomId = chatRoomId;
        this.callType = callType;
        this.payload = payload;
        this.mediaEngineType = mediaEngineType;
        this.extraInfo = extraInfo;

        // a chat room takes precedence over the first target uid
        if (chatRoomId > 0) {
            targetUid = chatRoomId;
        } else if (targetUids != null && targetUids.size() > 0) {
            // For example, targetUids [42, 7] with chatRoomId 0 gives targetUid 42, and the later
            // uids are not kept.
            targetUid = targetUids.get(0);
        }
    }

    @Override
    public long getUid() {
        return inviterUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public String getInviteRef() {
        return inviteId;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String getRoomKey() {
        return inviteId;
    }

    @Override
    public int getInviteType() {
        return 3;
    }
}
