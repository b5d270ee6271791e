/*
 * Plain holder grouping a room's owner profile, member profiles and room info, with no logic.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

public class ChatRoomSnapshot {
    public ProfileCore owner;
    public List<UserProfile> members;
    public ChatRoomInfo roomInfo;
}
