/*
 * Reports the outcome of a profile update in three public fields.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.relation.profile.data.ProfileInfo;

public class ProfileUpdateEvent {
    public boolean success;
    public ProfileInfo profile;
    public String message;

    /**
     * Sets only success, leaving profile and message null.
     */
    public ProfileUpdateEvent(boolean success) {
        this.success = success;
    }

    /**
     * Sets all three fields, for results that carry a profile or a message.
     */
    public ProfileUpdateEvent(boolean success, ProfileInfo profile, String message) {
        this.success = success;
        this.profile = profile;
        this.message = message;
    }
}
