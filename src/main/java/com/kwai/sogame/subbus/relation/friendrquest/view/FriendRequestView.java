/*
 * Callback contract the friend-request presenter reports to: a whole list to show, or a loaded
 * page as a parse result, plus a lifecycle transformer. FriendAddActivity implements it.
 */
package com.kwai.sogame.subbus.relation.friendrquest.view;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.subbus.relation.friendrquest.data.FriendRequestList;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * 好友申请列表的View
 */
public interface FriendRequestView {
    LifecycleTransformer dismissProgressDialog();

    void showFriendRequests(List<FriendRequest> friendRequests);

    void onFriendRequestsLoaded(ParseResult<FriendRequestList> result);

}
