/*
 * Parses a MultiPlayerGameInviteResponse into the invite id, invite sequence and media engine type
 * returned for a multi-player invite. parsePb writes into this instance and returns it; null or
 * non-matching input gives null and leaves the fields as they were.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class MultiInviteResult implements IPBParse<MultiInviteResult> {

    private String inviteId;
    private String inviteSeq;
    private int mediaEngineType;

    public String getInviteId() {
        return inviteId;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    @Override
    public MultiInviteResult parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameRoomManage.MultiPlayerGameInviteResponse) {
            ImGameRoomManage.MultiPlayerGameInviteResponse response = (ImGameRoomManage.MultiPlayerGameInviteResponse) objects[0];
            inviteId = response.inviteId;
            inviteSeq = response.inviteSeq;
            mediaEngineType = response.mediaEngineType;
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<MultiInviteResult> parsePbArray(Object... objects) {
        return null;
    }

}
