/*
 * Captures a successful user match, read from either the sync accept response or the success push:
 * target uid, link-mic id, chat room id, media engine type and match id. Both constructors copy
 * the same five fields under the same guard.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;

public class MatchUserSucResult {

    private long targetId;
    private String linkMicId;
    private long chatRoomId;
    private int mediaEngineType;
    private String matchId;

    public MatchUserSucResult(ImGameMatchUser.GameMatchUserAcceptSyncResponse response) {
        // A null message, or one without a target, returns early and leaves every field at null or
        // zero; the other fields are then skipped even if the message carries them.
        if (response == null || response.target == null) {
            return;
        }
        targetId = response.target.uid;
        linkMicId = response.linkMicId;
        chatRoomId = response.chatRoomId;
        mediaEngineType = response.mediaEngineType;
        matchId = response.matchId;
    }

    public MatchUserSucResult(ImGameMatchUser.GameMatchUserSuccPush push) {
        if (push == null || push.target == null) {
            return;
        }
        targetId = push.target.uid;
        linkMicId = push.linkMicId;
        chatRoomId = push.chatRoomId;
        mediaEngineType = push.mediaEngineType;
        matchId = push.matchId;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getLinkMicId() {
        return linkMicId;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public String getMatchId() {
        return matchId;
    }

}
