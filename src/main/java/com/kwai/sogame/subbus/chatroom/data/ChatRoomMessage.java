/*
 * Extends the shared chat message with the room it belongs to, the sender's profile and a seat
 * name. DEFAULT_COMPARE orders room messages. The profile can be set directly or built from a
 * ProfileDetail or a ProfileCore.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.util.Comparator;

/**
 * 多人聊天室
 */
public class ChatRoomMessage extends ChatMessage {
    private Profile profile;
    private String roomId;
    private String seatName;
    /**
     * Orders ascending by seq, then by sent time when seq ties. For example, seq 5 comes before
     * seq 7, and of two seq-5 messages sent at 100 and 200, the one sent at 100 comes first. Only
     * equal seq and equal sent time give 0.
     */
    public static Comparator<ChatRoomMessage> DEFAULT_COMPARE = new Comparator<ChatRoomMessage>() {
        @Override
        public int compare(ChatRoomMessage c1, ChatRoomMessage c2) {
            if (c1.getSeq() > c2.getSeq()) {
                return 1;
            } else if (c1.getSeq() == c2.getSeq()) {
                if (c1.getSentTime() > c2.getSentTime()) {
                    return 1;
                } else if (c1.getSentTime() < c2.getSentTime()) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return -1;
            }
        }
    };

    public ChatRoomMessage(long msgId) {
        super(msgId);
    }

    /**
     * Builds from the cached message model and tags the message with the given room id.
     */
    public ChatRoomMessage(com.kwai.sogame.subbus.chat.cache.model.ChatMessage obj, String roomId) {
        super(obj);
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Wraps the detail in a new Profile, replacing any earlier profile.
     */
    public void setProfile(ProfileDetail detail) {
        this.profile = new Profile(detail);
    }

    /**
     * A profile holding only the core (name, avatar, account type); a null core leaves an empty
     * profile.
     */
    public void setProfile(ProfileCore core) {
        ProfileDetail detail = new ProfileDetail();
        if (core != null) {
            detail.setProfileCore(core);
        }
        this.profile = new Profile(detail);
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

}
