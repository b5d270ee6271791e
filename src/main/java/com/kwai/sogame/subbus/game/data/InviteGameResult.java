/*
 * Parses a GameInviteResponse into the room id, invite sequence and link-mic id returned for a
 * game invite. parsePb writes into this instance and returns it; the setters let callers fill or
 * change the same fields by hand.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class InviteGameResult implements IPBParse<InviteGameResult> {

    private String roomId;
    private String inviteSeq;
    private String linkMicId;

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
    public InviteGameResult parsePb(Object... objects) {
        // Null or empty arguments give null; only the first argument is examined.
        if(objects == null || objects.length <= 0){
            return null;
        }
        if (objects[0] instanceof ImGameInvite.GameInviteResponse) {
            ImGameInvite.GameInviteResponse response = (ImGameInvite.GameInviteResponse) objects[0];
            roomId = response.roomId;
            inviteSeq = response.inviteSeq;
            linkMicId = response.linkMicId;
            return this;
        }else{
            return null;
        }
    }

    @Override
    public ArrayList<InviteGameResult> parsePbArray(Object... objects) {
        return null;
    }
}
