/*
 * Callback contract that reports feed operation outcomes: like or unlike, resend, delete, follow,
 * share, and share-info fetch. All but onShared carry a boolean result flag.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public interface IFeedOperateBridge {

    void onLiked(FeedItem item, boolean isLiked, boolean result);

    void onResend(String id, boolean result);

    void onDelete(String feedId, boolean result);

    void onFollowed(boolean isFollow, boolean result);

    void onShared(ThirdPartyShareInfo data);

    void onGetShareInfo(boolean result);
}
