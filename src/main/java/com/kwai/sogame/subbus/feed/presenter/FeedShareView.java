/*
 * View contract for sharing a feed item: the share panel, the flag state, text with its liked
 * state, and third-party share info.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public interface FeedShareView {

    void showShare(FeedItem item, boolean liked, boolean shrink);

    void showFlags(boolean animate, boolean update);

    void showText(String text, boolean liked);

    void showShareInfo(ThirdPartyShareInfo info);
}
