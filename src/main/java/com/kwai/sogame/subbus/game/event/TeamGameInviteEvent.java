/*
 * Event payload wrapping one TeamInviteInfo, stored at construction and returned unchanged by
 * getInfo.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.TeamInviteInfo;

@Keep
public class TeamGameInviteEvent {

    private TeamInviteInfo info;

    public TeamGameInviteEvent(TeamInviteInfo info) {
        this.info = info;
    }

    public TeamInviteInfo getInfo() {
        return info;
    }

}
