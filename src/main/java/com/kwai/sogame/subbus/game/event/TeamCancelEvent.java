/*
 * Event payload wrapping one TeamCancelInfo, stored at construction and returned unchanged by
 * getInfo.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.TeamCancelInfo;

@Keep
public class TeamCancelEvent {

    private TeamCancelInfo info;

    public TeamCancelEvent(TeamCancelInfo info) {
        this.info = info;
    }

    public TeamCancelInfo getInfo() {
        return info;
    }

}
