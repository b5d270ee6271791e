/*
 * Callbacks that update follow state, item state, the empty state and the refreshing and loading
 * indicators after feed operations.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedItem;

public interface FeedOperationView {
    void updateUserState(String userId, boolean followed);

    void updateFollowState(String userId, boolean followed);

    void updateItemState(FeedItem feed, boolean toTopReq, boolean toTopRsp);

    void setEmpty(boolean empty);

    void setRefreshing(boolean refreshing, boolean hasMore);

    void showLoading(boolean show);
}
