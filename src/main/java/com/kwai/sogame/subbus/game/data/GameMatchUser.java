/*
 * Holds the matched user from either an accept-sync response or a match-success push. Both
 * constructors copy the same five fields: the target uid, link-mic id, chat room id, media engine
 * type and match id.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;

public class GameMatchUser {

    private long uid;
    private String linkMicId;
    private long chatRoomId;
    private int mediaEngineType;
    private String matchId;

    public GameMatchUser(ImGameMatchUser.GameMatchUserAcceptSyncResponse acceptSyncResponse) {
        // When the response or its target is null, every field keeps its default, so getUid
        // returns 0 and the strings are null.
        if (acceptSyncResponse != null && acceptSyncResponse.target != null) {
            uid = acceptSyncResponse.target.uid;
            this.linkMicId = acceptSyncResponse.linkMicId;
            this.chatRoomId = acceptSyncResponse.chatRoomId;
            this.mediaEngineType = acceptSyncResponse.mediaEngineType;
            this.matchId = acceptSyncResponse.matchId;
        }
    }

    public GameMatchUser(ImGameMatchUser.GameMatchUserSuccPush matchSuccPush) {
        // The same rule as the other constructor applies: a null push or target leaves all fields
        // at their defaults.
        if (matchSuccPush != null && matchSuccPush.target != null) {
            uid = matchSuccPush.target.uid;
            this.linkMicId = matchSuccPush.linkMicId;
            this.chatRoomId = matchSuccPush.chatRoomId;
            this.mediaEngineType = matchSuccPush.mediaEngineType;
            this.matchId = matchSuccPush.matchId;
        }
    }

    public long getUid() {
        return uid;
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
