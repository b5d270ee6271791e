/*
 * Holds the result of a cipher match: the matched user's id and description, the target room,
 * whether the cipher has expired and whether more friends exist. It is filled in place from a
 * SecretSignalMatchResponse by parsePb, which forwards its arguments to fromResponse.
 */
package com.kwai.sogame.combus.cipher.model;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * （暗号）匹配信息
 */
public class CipherMatchInfo implements PbParser {
    // 暗号匹配成功用户的 UID
    private long uid;
    // 暗号匹配成功用户的 描述
    private String description;
    // 目标房间 Id
    private String roomId;
    // 表示暗号是否过期
    private boolean secretSignalExpire;
    // 表示是否存在更多好友
    private boolean hasMoreFriends;

    @Override
    public Object parsePb(Object... args) {
        return fromResponse(args);
    }

    @Override
    public ArrayList<CipherMatchInfo> parsePbArray(Object... args) {
        return null;
    }

    /**
     * Reads only the first argument. It returns null for no arguments, for another type or for a
     * response without matchInfo. Otherwise it copies the fields into this object and returns it,
     * so a reused instance is overwritten.
     */
    public CipherMatchInfo fromResponse(Object...objs) {
        if (null != objs && objs.length > 0) {
            if (!(objs[0] instanceof ImGameSecretSignal.SecretSignalMatchResponse)) {
                return null;
            }

            ImGameSecretSignal.SecretSignalMatchResponse rsp = (ImGameSecretSignal.SecretSignalMatchResponse) objs[0];
            if (rsp == null || rsp.matchInfo == null) {
                return null;
            }

            ImGameSecretSignal.MatchInfo info = rsp.matchInfo;
            uid = info.user.uid;
            description = info.description;
            secretSignalExpire = info.secretSignalExpire;
            roomId = info.roomId;
            hasMoreFriends = info.hasMoreFriends;
            return this;
        }
        return null;
    }

    public long getUid() {
        return uid;
    }

    public String getDescription() {
        return description;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isSecretSignalExpire() {
        return secretSignalExpire;
    }

    public boolean hasMoreFriends() {
        return hasMoreFriends;
    }

    /**
     * The log keys differ from the field names: uid prints as uuid and secretSignalExpire as
     * cipherExpire.
     */
    @Override
    public String toString() {
        return "CipherMatchInfo{" +
                "uuid=" + uid +
                ", description='" + description + '\'' +
                ", roomId='" + roomId + '\'' +
                ", cipherExpire=" + secretSignalExpire +
                ", hasMoreFriends=" + hasMoreFriends +
                '}';
    }

}
