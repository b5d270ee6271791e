/*
 * Callback contract that receives fetched third-party share info with an invite code and binds Rx
 * streams to its lifecycle.
 */
package com.kwai.sogame.combus.relation.friendrquest.bridge;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IFriendShareBridge {

    void onFetchShareInfo(ThirdPartyShareInfo shareInfo, String inviteCode);

    LifecycleTransformer bindLifecycle();

}
