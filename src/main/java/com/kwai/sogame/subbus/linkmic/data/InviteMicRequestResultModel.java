/*
 * Copies an invite response's sequence, link-mic id, room-reuse flag and media engine type into
 * this model. A null response leaves every field unset.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class InviteMicRequestResultModel extends BaseMicModel{

    /**
     * 邀请成功返回的inviteSeq
     */
    private String inviteSeq;
    /**
     * Taken from the response's reuseExistingRoom flag; stays false when the response was null.
     */
    private boolean reuseExistingRoom;

    public InviteMicRequestResultModel(ImGameInvite.GameInviteResponse gameInviteResponse)
    {
        if (gameInviteResponse != null) {
            inviteSeq = gameInviteResponse.inviteSeq;
            linkMicId = gameInviteResponse.linkMicId;
            reuseExistingRoom = gameInviteResponse.reuseExistingRoom;
            micMediaEngine = gameInviteResponse.mediaEngineType;
        }
    }

    public String getInviteSeq()
    {
        return inviteSeq;
    }

    public void setInviteSeq(String inviteSeq)
    {
        this.inviteSeq = inviteSeq;
    }

    public boolean isReuseExistingRoom()
    {
        return reuseExistingRoom;
    }

    public void setReuseExistingRoom(boolean reuseExistingRoom)
    {
        this.reuseExistingRoom = reuseExistingRoom;
    }
}
