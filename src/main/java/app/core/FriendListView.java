/*
 * Contract a friend list screen implements to show friends keyed by uid, with a more-pages flag,
 * to update follow status, and to supply a lifecycle transformer.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import java.util.List;

public interface FriendListView {

    void showFriends(LongSparseArray<? extends UserMedalData> infos, boolean more);

    void updateFollowStatus(List<Long> list);

    com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle();
}
