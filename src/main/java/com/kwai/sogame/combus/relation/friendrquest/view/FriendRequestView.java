/*
 * Contract that a friend-request screen implements to receive request results and an unhandled
 * count, and to supply its Context and lifecycle binding.
 */
package com.kwai.sogame.combus.relation.friendrquest.view;

import android.content.Context;

import com.kwai.sogame.combus.relation.friendrquest.data.RequestResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface FriendRequestView {

    void showFriendRequests(List<RequestResult> uiModels, boolean isFresh, int unHandleNum);

    Context getContext2();

    LifecycleTransformer bindLifecycle();
}
