/*
 * Callback contract for a friend-request list view: it receives list data with an init flag and an
 * unseen count, and exposes its Context and lifecycle transformer.
 */
package com.kwai.sogame.combus.relation.friendrquest.bridge;

import android.content.Context;

import com.kwai.sogame.combus.relation.friendrquest.data.FriendListData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IFriendRequestListBridge {

    void setFriendListData(List<FriendListData> list, boolean isInit, int mReadScrollUnSeenCount);

    Context getContext();

    LifecycleTransformer bindLifecycle();

}
