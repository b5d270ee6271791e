/*
 * Converts a chat room list response into a paging offset, friend-to-room pairs and ChatRoomInfo
 * entries. parseList fills this instance in place. The friend profile list is supplied separately
 * through setFriends, and FriendRoom.profile is left for the caller to set.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListResult implements PbParser{
    public long offset;
    /**
     * An inner, non-static class, so each instance is tied to an enclosing ChatRoomListResult. The
     * constructor copies only the two ids and dereferences me, so a null entry throws.
     */
    public class FriendRoom{
        public FriendRoom(ImGameMultiPlayerChatRoom.FriendRoom me){
            this.friendId = me.friendId;
            this.roomId = me.roomId;
        }

        public ProfileCore profile;
        public long friendId;
        public String roomId;
    }

    @Override
    public Object parsePb(Object[] objects) {
        return parseList(objects);
    }

    public void setFriends(List<UserProfile> friends) {
        this.friends = friends;
    }

    public List<UserProfile> friends;

    public List<FriendRoom> friendRooms;

    public List<ChatRoomInfo> chatRooms;

    /**
     * Each list is rebuilt only when its response array is non-null; otherwise it keeps its
     * previous value, which is null on a fresh instance. Offset is always overwritten. Input that
     * is not a MultiPlayerChatRoomListResponse returns null.
     */
    public ChatRoomListResult parseList(Object... objects){
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse) objects[0];
                this.offset = response.offset;
                if(response.friendList != null){
                    friendRooms = new ArrayList<>();
                    for(ImGameMultiPlayerChatRoom.FriendRoom friendRoom :response.friendList){
                        FriendRoom myFriendRoom = new FriendRoom(friendRoom);
                        friendRooms.add(myFriendRoom);
                    }
                }
                if(response.chatRoomList != null){
                    chatRooms = new ArrayList<>();
                    for(ImGameMultiPlayerChatRoom.MultiPlayerChatRoom chatRoom : response.chatRoomList){
                        chatRooms.add(new ChatRoomInfo().fillFromPb(chatRoom));
                    }
                }
                return this;
            }
        }

        return null;
    }

    /**
     * Always returns null; only parseList produces results.
     */
    @Override
    public ArrayList<ChatRoomListResult> parsePbArray(Object... objects) {
        return null;
    }
}
