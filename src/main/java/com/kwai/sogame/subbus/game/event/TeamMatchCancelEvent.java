/*
 * Event payload wrapping one TeamCancelInfo, the same type TeamCancelEvent carries, stored at
 * construction and returned by getInfo.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.TeamCancelInfo;

/**
 * 取消匹配
 *
 */
@Keep
public class TeamMatchCancelEvent {

    private TeamCancelInfo teamCancelInfo;

    public TeamMatchCancelEvent(TeamCancelInfo teamCancelInfo) {
        this.teamCancelInfo = teamCancelInfo;
    }

    public TeamCancelInfo getInfo() {
        return teamCancelInfo;
    }
}
