/*
 * Records the matched partner in a game match: their uid, link-mic id, chat room id, media engine
 * type and match id. Both constructors copy the same five values, one from an accept-sync response
 * and one from a success push, and the getters only read them.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;

public class GameMatchUserInfo {
    private long uid;
    private String linkMicId;
    private long chatRoomId;
    private int mediaEngineType;
    private String matchId;


    public GameMatchUserInfo(ImGameMatchUser.GameMatchUserAcceptSyncResponse pb) {
        // When the message or its target is null, nothing is copied, not only the uid: uid,
        // chatRoomId and mediaEngineType stay 0 and linkMicId and matchId stay null.
        if (pb != null && pb.target != null) {
            uid = pb.target.uid;
            linkMicId = pb.linkMicId;
            chatRoomId = pb.chatRoomId;
            mediaEngineType = pb.mediaEngineType;
            matchId = pb.matchId;
        }
    }

    public GameMatchUserInfo(ImGameMatchUser.GameMatchUserSuccPush pb) {
        if (pb != null && pb.target != null) {
            uid = pb.target.uid;
            linkMicId = pb.linkMicId;
            chatRoomId = pb.chatRoomId;
            mediaEngineType = pb.mediaEngineType;
            matchId = pb.matchId;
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
