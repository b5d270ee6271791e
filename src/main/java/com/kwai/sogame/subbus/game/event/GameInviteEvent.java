/*
 * Invite push event that adds no fields of its own. Everything it holds is built by
 * GameInvitePushInfo from the GameInvitePush protobuf message.
 */
package com.kwai.sogame.subbus.game.event;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.sogame.subbus.game.data.GameInvitePushInfo;

/**
 * 邀请推送事件
 *
 */
public class GameInviteEvent extends GameInvitePushInfo {

    public GameInviteEvent(ImGameInvite.GameInvitePush data) {
        super(data);
    }

}
