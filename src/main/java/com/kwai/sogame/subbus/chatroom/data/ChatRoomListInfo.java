/*
 * Bundles one list entry: a room's info, the profiles of its mic players and its owner's core
 * profile.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.List;

public class ChatRoomListInfo {
    public ChatRoomInfo chatRoomInfo;
    public List<Profile> linkMicPlayersProfile;
    public ProfileCore ownerProfileCore;
}
