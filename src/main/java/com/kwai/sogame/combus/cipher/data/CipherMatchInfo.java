/*
 * Holds the result of a cipher match. parsePb copies it from the matchInfo of a
 * SecretSignalMatchResponse, and the setters let an instance be built by hand, as the private
 * sample factory does.
 */
package com.kwai.sogame.combus.cipher.data;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class CipherMatchInfo implements IPBParse<CipherMatchInfo> {
    private long uuid;
    private String description;
    private String roomId;
    private boolean cipherExpire;
    private boolean hasMoreFriends;//是否存在更多好友

    /**
     * Builds a fixed sample with an empty room id and a null description, independent of any
     * server reply.
     */
    private static CipherMatchInfo getCipherMatchInfoForTest() {
        CipherMatchInfo cipherMatchInfo = new CipherMatchInfo();
        cipherMatchInfo.setRoomId("");
        cipherMatchInfo.setUuid(10000119012L);
        cipherMatchInfo.setCipherExpire(false);
        cipherMatchInfo.setHasMoreFriends(true);
        return cipherMatchInfo;
    }

    @Override
    public CipherMatchInfo parsePb(Object... objs) {
        // Returns null when no arguments are given, when the first is not a
        // SecretSignalMatchResponse, or when it has no matchInfo; otherwise it fills this instance
        // and returns it.
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameSecretSignal.SecretSignalMatchResponse) {
                ImGameSecretSignal.SecretSignalMatchResponse rsp = (ImGameSecretSignal.SecretSignalMatchResponse) objs[0];
                if (rsp == null || rsp.matchInfo == null) {
                    return null;
                }
                ImGameSecretSignal.MatchInfo matchInfo = rsp.matchInfo;
                // uuid is taken from the uid of matchInfo.user.
                uuid = matchInfo.user.uid;
                description = matchInfo.description;
                // cipherExpire copies the response's secretSignalExpire flag. CipherManagerBiz
                // still treats the reply as a success and passes the object to the dialog either
                // way.
                cipherExpire = matchInfo.secretSignalExpire;
                roomId = matchInfo.roomId;
                hasMoreFriends = matchInfo.hasMoreFriends;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<CipherMatchInfo> parsePbArray(Object... objs) {
        return null;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCipherExpire(boolean cipherExpire) {
        this.cipherExpire = cipherExpire;
    }

    public void setHasMoreFriends(boolean hasMoreFriends) {
        this.hasMoreFriends = hasMoreFriends;
    }

    public long getUuid() {
        return uuid;
    }

    public String getDescription() {
        return description;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isCipherExpire() {
        return cipherExpire;
    }

    public boolean isHasMoreFriends() {
        return hasMoreFriends;
    }

    /**
     * Used to log the match result in CipherManagerBiz.CipherMatchedConsumer.
     */
    @Override
    public String toString() {
        return "CipherMatchInfo{" +
                "uuid=" + uuid +
                ", description='" + description + '\'' +
                ", roomId='" + roomId + '\'' +
                ", cipherExpire=" + cipherExpire +
                ", hasMoreFriends=" + hasMoreFriends +
                '}';
    }
}
