/*
 * Wraps one UserProfile in a public field set by the constructor and writable afterward.
 */
package com.kwai.sogame.subbus.game.event;

import com.kwai.sogame.subbus.game.data.UserProfile;

public class GameDataEvent {
    public UserProfile data;

    public GameDataEvent(UserProfile data) {
        this.data = data;
    }
}
