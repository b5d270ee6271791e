package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * The server's answer to a mic invite: the invite's id, the room (link-mic id), the engine it
 * runs on and whether an existing room is reused.
 */
public class LinkMicInviteInfo implements PbParser<LinkMicInviteInfo> {

    private String inviteId;
    private String linkMicId;
    private int engineType;
    private boolean reuseRoom;

    public LinkMicInviteInfo() {
    }

    public LinkMicInviteInfo(InviteMicRequestResultModel model) {
        if (model != null) {
            inviteId = model.getInviteSeq();
            linkMicId = model.getLinkMicId();
            engineType = model.getMicMediaEngine();
            reuseRoom = model.isReuseExistingRoom();
        }
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getLinkMicId() {
        return linkMicId;
    }

    public int getEngineType() {
        return engineType;
    }

    public boolean isReuseRoom() {
        return reuseRoom;
    }

    @Override
    public LinkMicInviteInfo parsePb(Object... pbObject) {
        if (pbObject != null && pbObject.length > 0 && pbObject[0] instanceof ImGameInvite.GameInviteResponse) {
            return new LinkMicInviteInfo(new InviteMicRequestResultModel((ImGameInvite.GameInviteResponse) pbObject[0]));
        }
        return null;
    }

    @Override
    public ArrayList<LinkMicInviteInfo> parsePbArray(Object... pbObject) {
        return null;
    }
}
