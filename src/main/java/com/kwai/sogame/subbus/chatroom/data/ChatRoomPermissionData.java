/*
 * Reads a permission-verify response into four public flags on this instance and returns the
 * instance itself, or null when the first argument is missing or of another type.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Description 专属房间权限验证信息
 */

public class ChatRoomPermissionData implements PbParser {
    // 是否绑定手机号
    public boolean bindPhone;
    // 是否已实名认证
    public boolean certificated;
    // 是否已成年
    public boolean adult;
    // 账号是否正常
    public boolean accountNormal;

    @Override
    public Object parsePb(Object[] args) {
        return parsePermissionResponse(args);
    }

    @Override
    public ArrayList<ChatRoomPermissionData> parsePbArray(Object... args) {
        return null;
    }

    public ChatRoomPermissionData parsePermissionResponse(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        // On a null return the flags keep their previous values, which are false on a fresh
        // instance.
        if (args[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse res = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse) args[0];
            bindPhone = res.bindPhone;
            certificated = res.certificated;
            adult = res.adult;
            accountNormal = res.accountNormal;
        } else {
            return null;
        }
        return this;
    }

}
