/*
 * A ChatMessage that also carries a sub-type string, stored as remark, and a member profile. It is
 * built either from a sender id or from a cached message model.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.Comparator;

public class ChatRoomUser extends ChatMessage {
    public ChatRoomUser(long fromCallUserId) {
        super(fromCallUserId);
    }

    public ChatRoomUser(com.kwai.sogame.subbus.chat.cache.model.ChatMessage chatMessage, String subType) {
        super(chatMessage);
        // The sub-type string is kept in remark, and adjustType returns it.
        remark = subType;
    }

    public String adjustType() {
        return remark;
    }

    public void setRemark(String subType) {
        remark = subType;
    }

    public void setProfile(UserProfile userProfile) {
        profile = userProfile;
    }

    public UserProfile getProfile() {
        return profile;
    }

    private String remark;

    private UserProfile profile; //成员

    /**
     * A shared public static comparator that orders users by their primary sort key, then by their
     * secondary sort key. It is not final, so it can be reassigned.
     */
    public static Comparator<ChatRoomUser> COMPARATOR2 = new ChatRoomUserComparator();
}
