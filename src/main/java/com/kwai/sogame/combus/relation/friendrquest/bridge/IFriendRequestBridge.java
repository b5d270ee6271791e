/*
 * Callback contract through which accept, add and ignore friend-request results reach an
 * implementer, which also supplies a lifecycle transformer for binding Rx streams.
 */
package com.kwai.sogame.combus.relation.friendrquest.bridge;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IFriendRequestBridge {

    void setAcceptFriendResponse(GlobalRawResponse<Long> response);

    void setAddFriendResponse(GlobalRawResponse response);

    void setIgnoreFriendResponse(GlobalRawResponse<Long> response);

    LifecycleTransformer bindLifecycle();

}
