/*
 * Screen contract for the blacklist: the caller pushes medal data in a LongSparseArray and request
 * infos, and ties its Rx streams to the activity through bindUntilEvent.
 */
package com.kwai.sogame.combus.relation.friend.view;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface BlacklistView {
    void showBlacklist(LongSparseArray<UserMedalData> userMedalDataLongSparseArray, boolean async);

    void showRequests(List<FriendInfo> requests);

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent destroy);
}
