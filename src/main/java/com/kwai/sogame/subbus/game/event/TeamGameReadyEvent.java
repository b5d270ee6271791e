/*
 * Event payload wrapping one TeamReady, stored at construction and returned unchanged by getInfo.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.TeamReady;

@Keep
public class TeamGameReadyEvent {

    private TeamReady info;

    public TeamGameReadyEvent(TeamReady info) {
        this.info = info;
    }

    public TeamReady getInfo() {
        return info;
    }

}
