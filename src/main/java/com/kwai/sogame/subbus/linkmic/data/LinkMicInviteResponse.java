/*
 * Wraps the server's answer to an invite: the invite sequence, the room id it assigned, whether an
 * existing room is reused, and the media engine type, all copied once in the constructor.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

/**
 * 邀请连麦的回来结果
 */
public class LinkMicInviteResponse extends LinkMicBaseData {

    private String inviteSeq;

    private boolean reuseExistingRoom;

    /**
     * A null response leaves inviteSeq and linkMicId null, reuseExistingRoom false and the engine
     * type at the base default of 1.
     */
    public LinkMicInviteResponse(ImGameInvite.GameInviteResponse response) {
        if (response != null) {
            this.inviteSeq = response.inviteSeq;
            this.linkMicId = response.linkMicId;
            this.reuseExistingRoom = response.reuseExistingRoom;
            this.micMediaEngine = response.mediaEngineType;
        }
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public void setInviteSeq(String inviteSeq) {
        this.inviteSeq = inviteSeq;
    }

    public boolean getReuseExistingRoom() {
        return reuseExistingRoom;
    }

    public void setReuseExistingRoom(boolean reuseExistingRoom) {
        this.reuseExistingRoom = reuseExistingRoom;
    }
}
