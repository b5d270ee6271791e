/*
 * Declares the callbacks for the invite flow: the fetched invite candidates, whether a friend
 * invite succeeded, and third-party share info together with its share text.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInviteItemData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IChatRoomInviteBridge {
    /**
     * This returns a raw LifecycleTransformer, so callers get no type checking on the stream it
     * wraps.
     */
    LifecycleTransformer bindUntilEvent();
    void onFetchComplete(List<ChatRoomInviteItemData> data);
    void onInviteFriendComplete(boolean success);
    void onFetchShareInfo(ThirdPartyShareInfo data, String shareInfo);
}
