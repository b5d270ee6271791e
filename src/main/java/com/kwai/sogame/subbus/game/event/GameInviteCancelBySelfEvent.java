/*
 * Carries the GameInviteable of a self-cancelled invite in a public field set by the constructor.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInviteable;

public class GameInviteCancelBySelfEvent {

    public GameInviteable inviteInfo;

    public GameInviteCancelBySelfEvent(GameInviteable inviteInfo){
        this.inviteInfo = inviteInfo;
    }
}
