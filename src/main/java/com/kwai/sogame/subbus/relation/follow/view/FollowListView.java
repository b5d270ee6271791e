/*
 * Callbacks a follow-list screen implements: show list data either replacing or appending it,
 * toggle loading, react to an unfollowed uid, and supply a lifecycle transformer for dismissing
 * its progress dialog.
 */
package com.kwai.sogame.subbus.relation.follow.view;

import com.kwai.sogame.subbus.relation.follow.data.FriendFansList;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface FollowListView {

    void showFollowList(boolean isAppend, FriendFansList data);

    LifecycleTransformer dismissProgressDialog();

    void setLoading(boolean b);

    void onUnfollowed(long uid);
}
