/*
 * Pairs a room id, kept as a String, with a user's ProfileCore; it is a plain holder set through
 * the constructor or setters, with no checks on either value.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class UserInRoom {

    private String roomId;
    private ProfileCore profileCore;

    public UserInRoom() {

    }

    public UserInRoom(String roomId, ProfileCore profileCore) {
        this.roomId = roomId;
        this.profileCore = profileCore;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setProfileCore(ProfileCore profileCore) {
        this.profileCore = profileCore;
    }

    public String getRoomId() {
        return roomId;
    }

    public ProfileCore getProfileCore() {
        return profileCore;
    }
}
