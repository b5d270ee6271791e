/*
 * Builds an event straight from a GameInvitePush message. It adds no fields or behaviour of its
 * own, so all data and handling come from the InviteGamePushResult superclass.
 */
package com.kwai.sogame.subbus.game.event;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.subbus.game.data.InviteGamePushResult;

public class GameInvitePushEvent extends InviteGamePushResult {

    public GameInvitePushEvent(ImGameInvite.GameInvitePush gameInvitePush) {
        super(gameInvitePush);
    }
}
