/*
 * Plain holder for one friend-list row: a type, a recommend flag, an optional title, and slots for
 * a recommendation and a friend request.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

public class FriendListData {
    public int type;
    public boolean isRecommend = false;
    public String title;
    public NewFriendReco friendReco;
    public FriendRequest friendRequest;
}
