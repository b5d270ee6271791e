package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.InviteInfo;

public class GameInviteAcceptEvent {

    public InviteInfo inviteInfo;

    /**
     * Holds the accepted invite as passed; no null check is made.
     */
    public GameInviteAcceptEvent(InviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }
}
