/*
 * Extends ChatMessage with a remark, a user profile and extra info for member entries, and
 * supplies a comparator for ordering them.
 */
package com.kwai.sogame.subbus.chatroom.data;

import java.util.Comparator;

import core.ChatMessageRecord;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

public class ChatRoomMemberItem extends ChatMessage {



    private String remark;
    private UserProfile profile;
    private String extraInfo;


    /**
     * Sorts ascending by seq and breaks ties by ascending sent time. For example, seq 5 against
     * seq 7 gives -1. With equal seq 5, sent time 100 against 90 gives 1, and equal seq and time
     * give 0.
     */
    public static Comparator<ChatRoomMemberItem> sortComparator = new Comparator<ChatRoomMemberItem>() {
        @Override
        public int compare(ChatRoomMemberItem messageItemA, ChatRoomMemberItem messageItemB) {

            //seq : 需要按序排序
            if(messageItemA.getSeq() > messageItemB.getSeq()){

                return 1;

            }else if(messageItemA.getSeq() == messageItemB.getSeq()){

                // seq 相同 --> 拿sendTime排序

                if(messageItemA.getSentTime() == messageItemB.getSentTime()){

                    return 0;

                }else if(messageItemA.getSentTime() > messageItemB.getSentTime()){

                    return 1;

                }else

                    return -1;
            }
            else

                return -1;
        }
    };

    public ChatRoomMemberItem(long id) {
        super(id);
    }

    public ChatRoomMemberItem(ChatMessageRecord chatMessageRecord, String remark) {
        super(chatMessageRecord);
        this.remark = remark;
    }

    /**
     * Returns the remark field as is; nothing about content type is computed here.
     */
    public String fixContentType() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Replaces the stored profile with the given object.
     */
    public void setAttachments(UserProfile attachments) {
        this.profile = attachments;
    }

    /**
     * Wraps the ProfileData in a new UserProfile, discarding any profile set earlier.
     */
    public void setProfile(ProfileData profileData) {
        this.profile = new UserProfile(profileData);
    }

    public UserProfile getProfile() {
        return this.profile;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
