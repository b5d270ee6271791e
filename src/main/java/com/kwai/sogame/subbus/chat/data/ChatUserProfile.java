/*
 * Pairs a display name with a ProfileCore; values come only from the two-argument constructor, and
 * the empty constructor leaves both null.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class ChatUserProfile {

    private String name;
    private ProfileCore profile;

    public ChatUserProfile() {
    }

    public ChatUserProfile(String name, ProfileCore profile) {
        this.name = name;
        this.profile = profile;
    }

    public String getName() {
        return name;
    }

    public ProfileCore getProfile() {
        return profile;
    }

}
