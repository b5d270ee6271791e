/*
 * Plain holder for one displayed row, which is a request, a recommendation or a title.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

/**
 *
 * 展示的类型，可能是请求，也可能是推荐，也可能是标题
 *
 */

public class FriendRequestItem {
    public int type;
    public FriendRequest request;
    public FriendReco reco;
    public boolean selected;
    public String title;
}
