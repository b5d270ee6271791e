/*
 * Screen contract for friend requests: it receives a list with a no-more-data flag and a type, and
 * supplies a lifecycle transformer and a Context.
 */
package app.core;

import android.content.Context;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestItem;

import java.util.List;

public interface FriendRequestView {
    void showFriendRequests(List<FriendRequestItem> items, boolean noMoreData, int type);
    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();
    Context getContext();
}
