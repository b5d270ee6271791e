/*
 * Reads the server's reply to a game invite request into a room id, an invite sequence and a
 * link-mic id; only the room id has a getter.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameInviteResult implements PbParser {

    private String roomId;
    private String inviteSeq;
    private String linkMicId;

    @Override
    public Object parsePb(Object[] data) {
        return parseResponse(data);
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Only data[0] is checked. A null or empty array, or any other type, returns null; a
     * GameInviteResponse fills this object, which is then returned.
     */
    public GameInviteResult parseResponse(Object... data) {
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameInvite.GameInviteResponse) {
                ImGameInvite.GameInviteResponse response = (ImGameInvite.GameInviteResponse) data[0];

                roomId = response.roomId;
                inviteSeq = response.inviteSeq;
                linkMicId = response.linkMicId;
                return this;
            }
        }
        return null;
    }

    /**
     * Array parsing returns null for any input.
     */
    @Override
    public ArrayList<GameInviteResult> parsePbArray(Object... data) {
        return null;
    }
}
