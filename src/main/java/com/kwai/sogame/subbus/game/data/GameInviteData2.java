/*
 * Reads the room id, invite sequence and linkMicId out of a game invite response into this
 * object's fields. parsePb and parseInvite do the same work. Both return this object filled in, or
 * null when the first argument is absent or not an invite response, and in that case the fields
 * keep their earlier values.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameInviteData2 implements PbParser {

    private String roomId;
    private String inviteSeq;
    private String linkMicId;



    @Override
    public Object parsePb(Object[] obj) {
        return parseInvite(obj);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public void setInviteSeq(String inviteSeq) {
        this.inviteSeq = inviteSeq;
    }

    public String getLinkMicId() {
        return linkMicId;
    }

    public void setLinkMicId(String linkMicId) {
        this.linkMicId = linkMicId;
    }


    @Override
    public ArrayList<GameInviteData2> parsePbArray(Object... obj) {
        return null;
    }

    public GameInviteData2 parseInvite(Object... object) {
        if (object != null && object.length > 0) {
            if (object[0] instanceof ImGameInvite.GameInviteResponse) {
                ImGameInvite.GameInviteResponse reponse =
                        (ImGameInvite.GameInviteResponse) object[0];
                // Each successful call overwrites all three fields, so a reused instance holds
                // only the latest response.
                roomId = reponse.roomId;
                inviteSeq = reponse.inviteSeq;
                linkMicId = reponse.linkMicId;
                return this;
            }
        }
        return null;
    }
}
