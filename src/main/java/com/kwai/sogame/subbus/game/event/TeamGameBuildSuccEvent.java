/*
 * Event payload wrapping one TeamBuildSuccInfo, stored at construction and returned unchanged by
 * getInfo.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.TeamBuildSuccInfo;

@Keep
public class TeamGameBuildSuccEvent {

    private TeamBuildSuccInfo info;

    public TeamGameBuildSuccEvent(TeamBuildSuccInfo info) {
        this.info = info;
    }

    public TeamBuildSuccInfo getInfo() {
        return info;
    }

}
