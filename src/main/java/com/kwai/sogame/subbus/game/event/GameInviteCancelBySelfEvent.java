package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.InviteInfo;

public class GameInviteCancelBySelfEvent {

    public InviteInfo inviteInfo;

    /**
     * Holds the invite this user cancelled; stored as passed, possibly null.
     */
    public GameInviteCancelBySelfEvent(InviteInfo inviteInfo){
        this.inviteInfo = inviteInfo;
    }
}
