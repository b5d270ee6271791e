/*
 * Turns a chat-room list response into the paging offset, a list of friend rooms and a list of
 * chat-room entries. It also carries a profile list, which callers set separately through
 * setProfileList because parsing never fills it. parsePb fills this same instance and returns it,
 * or returns null when the first argument is missing or of another type. The inner FriendRoom
 * class copies a friend's id and room id from each raw entry.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListData implements IPBParse<ChatRoomListData> {

    public long offset;
    public List<FriendRoom> friendRooms;
    public List<ChatRoomInfo> chatRoomInfoList;
    public List<Profile> profileList;

    public ChatRoomListData() {
    }

    public void setProfileList(List<Profile> list) {
        this.profileList = list;
    }

    @Override
    public ChatRoomListData parsePb(Object... objs) {
        // Only objs[0] is read; any further arguments are ignored.
        if (objs == null || objs.length <= 0) {
            return null;
        }

        if (objs[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse) objs[0];
            this.offset = response.offset;

            // A null list in the response leaves the matching field null rather than empty, so
            // readers must check for null.
            if (response.friendList != null) {
                friendRooms = new ArrayList<>();
                for (ImGameMultiPlayerChatRoom.FriendRoom rawFriendRoom : response.friendList) {
                    FriendRoom friendRoom = new FriendRoom(rawFriendRoom);
                    friendRooms.add(friendRoom);
                }
            }

            if (response.chatRoomList != null) {
                chatRoomInfoList = new ArrayList<>();
                for (ImGameMultiPlayerChatRoom.MultiPlayerChatRoom room : response.chatRoomList) {
                    ChatRoomInfo chatRoomInfo = new ChatRoomInfo().fillFromPb(room);
                    chatRoomInfoList.add(chatRoomInfo);
                }
            }

        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomListData> parsePbArray(Object... objs) {
        return null;
    }

    public class FriendRoom {
        public long friendId;
        public ProfileCore profileCore;
        public String roomId;

        /**
         * profileCore is not set here and stays null.
         */
        public FriendRoom(ImGameMultiPlayerChatRoom.FriendRoom rawFriendRoom) {
            friendId = rawFriendRoom.friendId;
            roomId = rawFriendRoom.roomId;
        }
    }
}
