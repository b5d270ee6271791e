/*
 * Carries the GameInviteable of a self timed-out invite in a public field that the constructor
 * assigns.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.GameInviteable;

public class GameInviteTimeOutBySelfEvent {

    public GameInviteable inviteInfo;

    public GameInviteTimeOutBySelfEvent(GameInviteable inviteInfo){
        this.inviteInfo = inviteInfo;
    }

}
