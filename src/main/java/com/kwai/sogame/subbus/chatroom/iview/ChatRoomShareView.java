/*
 * Contract for a share screen that lists invite items, reports a third-party share result with its
 * message, toggles refreshing and ties Rx streams to its lifecycle.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInviteItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatRoomShareView {
    void showShareResult(ThirdPartyShareInfo info, String resultMessage);

    void showShareList(List<ChatRoomInviteItem> shareItems);


    void setRefreshing(boolean refreshing);

    LifecycleTransformer bindLifecycle();
}
