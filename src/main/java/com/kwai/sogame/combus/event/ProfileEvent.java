/*
 * Reports a profile result with a success flag, a Region2 payload and a message.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.relation.profile.data.Region2;

public class ProfileEvent {
    public boolean success;
    public Region2 profile;
    public String message;

    /**
     * The one-argument form leaves profile and message null.
     */
    public ProfileEvent(boolean success) {
        this.success = success;
    }

    public ProfileEvent(boolean success, Region2 profile, String message) {
        this.success = success;
        this.profile = profile;
        this.message = message;
    }
}
