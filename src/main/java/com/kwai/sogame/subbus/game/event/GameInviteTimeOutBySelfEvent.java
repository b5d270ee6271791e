package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.InviteInfo;

public class GameInviteTimeOutBySelfEvent {

    public InviteInfo inviteInfo;

    /**
     * Holds the invite that timed out on this side; stored unchecked.
     */
    public GameInviteTimeOutBySelfEvent(InviteInfo inviteInfo){
        this.inviteInfo = inviteInfo;
    }

}
