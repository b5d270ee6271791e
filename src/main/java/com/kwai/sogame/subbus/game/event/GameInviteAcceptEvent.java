/*
 * Carries the accepted invite as a public field, which receivers can read or reassign.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInviteable;

public class GameInviteAcceptEvent {

    public GameInviteable inviteInfo;

    public GameInviteAcceptEvent(GameInviteable inviteInfo) {
        this.inviteInfo = inviteInfo;
    }
}
