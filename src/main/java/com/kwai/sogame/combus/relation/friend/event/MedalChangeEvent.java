/*
 * Event carrying the shown-slot medal data that has changed, set once at construction.
 */
package com.kwai.sogame.combus.relation.friend.event;

import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;

public class MedalChangeEvent {

    private ShownMedalData medal;

    public MedalChangeEvent(ShownMedalData medal) {
        this.medal = medal;
    }

    public ShownMedalData getMedal() {
        return medal;
    }
}
