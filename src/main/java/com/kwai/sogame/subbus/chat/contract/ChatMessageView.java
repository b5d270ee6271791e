package com.kwai.sogame.subbus.chat.contract;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.chat.data.FriendItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatMessageView {

    /**
     * Messages are found by client id here but by seq in showSendResult.
     */
    void updateMessageStatus(long clientId, boolean isEnoughCoinSend);

    void showSendResult(PacketResult<Integer> result, long seq);

    void showFriendList(List<FriendItem> msgData);

    LifecycleTransformer getLifecycle();
}
