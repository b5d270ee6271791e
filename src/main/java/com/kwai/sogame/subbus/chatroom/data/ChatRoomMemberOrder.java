/*
 * Pairs a member's profile with online status, mute and friend flags, and sorts members by online
 * status alone.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

/**
 * 用于成员排序的条目
 */
public class ChatRoomMemberOrder implements Comparable{



    //用户信息
    public UserProfile profile ;

    public OnlineStatus onlineStatus;

    public boolean isMuted;

    public boolean isFriend;




    public ChatRoomMemberOrder(UserProfile profile, OnlineStatus onlineStatus, boolean isFriend) {
        this.profile = profile;
        this.onlineStatus = onlineStatus;
        this.isFriend = isFriend;
    }

    /**
     * Casts blindly, so comparing with anything other than a ChatRoomMemberOrder throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return this.compareOnlineStatus((ChatRoomMemberOrder) o);
    }

    /**
     * Delegates to OnlineStatus.compareTo. When either status is null, the pair counts as equal.
     * isMuted and isFriend never affect the order.
     */
    public int compareOnlineStatus(@NonNull ChatRoomMemberOrder chatRoomMemberOrder) {
        if (chatRoomMemberOrder == this) {
            return 0;
        }
        if (chatRoomMemberOrder.onlineStatus != null && this.onlineStatus != null) {
            return this.onlineStatus.compareTo(chatRoomMemberOrder.onlineStatus);
        }else{
            return 0;
        }



    }
}
