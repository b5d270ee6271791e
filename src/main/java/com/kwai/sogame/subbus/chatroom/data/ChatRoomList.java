package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the chat room list: the rooms, the friends' rooms shown in the list header
 * (sections), the offset of the next page, and the profiles the presenter fetches for the rooms.
 */
public class ChatRoomList implements PbParser<ChatRoomList> {

    public long offset;
    public List<ChatRoomInfo> rooms;
    public List<ChatRoomListSection> sections;
    public List<UserProfile> profiles;

    public ChatRoomList() {
    }

    @Override
    public ChatRoomList parsePb(Object... pbObject) {
        if (pbObject == null || pbObject.length == 0
                || !(pbObject[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse)) {
            return null;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse resp =
                (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse) pbObject[0];
        offset = resp.offset;
        rooms = new ArrayList<>();
        if (resp.chatRoomList != null) {
            for (ImGameMultiPlayerChatRoom.MultiPlayerChatRoom room : resp.chatRoomList) {
                if (room != null) {
                    rooms.add(new ChatRoomInfo(room));
                }
            }
        }
        sections = new ArrayList<>();
        if (resp.friendList != null) {
            for (ImGameMultiPlayerChatRoom.FriendRoom friend : resp.friendList) {
                if (friend != null) {
                    sections.add(new ChatRoomListSection(friend.friendId, friend.roomId));
                }
            }
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomList> parsePbArray(Object... pbObject) {
        return null;
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
    }

    /**
     * A friend who is in a room; profileCore is looked up after the page arrives.
     */
    public static class ChatRoomListSection {
        public long uid;
        public String roomId;
        public ProfileCore profileCore;

        public ChatRoomListSection(long uid, String roomId) {
            this.uid = uid;
            this.roomId = roomId;
        }
    }
}
