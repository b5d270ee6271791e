/*
 * Event that carries one LastShowUserMedal, giving listeners both the current medal progress and
 * the level last shown.
 */
package com.kwai.sogame.subbus.relation.friend.event;

import com.kwai.sogame.subbus.relation.friend.data.LastShowUserMedal;

public class UserMedalChangeEvent {

    private LastShowUserMedal medal;

    public UserMedalChangeEvent(LastShowUserMedal medal) {
        this.medal = medal;
    }

    public LastShowUserMedal getMedal() {
        return medal;
    }
}
