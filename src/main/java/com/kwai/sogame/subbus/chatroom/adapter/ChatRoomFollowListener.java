/*
 * Declares operations for reading and changing the follow state of users, keyed either by uid or
 * by a UserProfile; the interface holds no state, so each implementation keeps its own.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public interface ChatRoomFollowListener {

    boolean hasMoreData();

    void updateFollowState(boolean isReveal, long uid);

    boolean isUserFollowed(long uid);

    boolean setRevealListener(UserProfile userProfile);

    void recycleSnapshot();

    /**
     * Adding and removing each come as a pair: one form takes a whole UserProfile, the other a
     * bare uid.
     */
    public void addFollowProfile(UserProfile userProfile);

    public void addFollow(long uid);

    public void removeFollowProfile(UserProfile userProfile);

    public void removeFollow(long uid);

    public void markFollowed(long uid);

    public void markUnfollowed(long uid);
}
