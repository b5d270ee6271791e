/*
 * Parses the reply to a multi-player invite request, keeping the invite id, invite sequence and
 * media engine type; only the first two can be read through getters.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class MultiPlayerInviteResult implements PbParser {

    private String inviteId;
    private int mediaEngineType;
    private String inviteSeq;

    @Override
    public Object parsePb(Object[] data) {
        return parseResponse(data);
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    /**
     * Returns this only when data[0] is a MultiPlayerGameInviteResponse. Any other input,
     * including a null or empty array, gives null and changes nothing.
     */
    public MultiPlayerInviteResult parseResponse(Object... data) {
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameRoomManage.MultiPlayerGameInviteResponse) {
                ImGameRoomManage.MultiPlayerGameInviteResponse response = (ImGameRoomManage.MultiPlayerGameInviteResponse) data[0];

                inviteId = response.inviteId;
                inviteSeq = response.inviteSeq;
                mediaEngineType = response.mediaEngineType;
                return this;
            }
        }
        return null;
    }

    /**
     * Returns null for any input; only single responses are parsed.
     */
    @Override
    public ArrayList<MultiPlayerInviteResult> parsePbArray(Object... data) {
        return null;
    }
}
