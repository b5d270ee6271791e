/*
 * Callbacks that a chat-room gift screen implements to receive the gift list and the results of a
 * send, plus a lifecycle transformer for Rx streams.
 */
package com.kwai.sogame.subbus.gift.bridge;

import com.kwai.sogame.subbus.gift.data.Gift;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IChatRoomGiftBridge {
    LifecycleTransformer bindUntilEvent();

    // 礼物列表更新
    void onFetchGiftList(List<Gift> gifts);

    // 送礼余额不足
    void onLackOfCoin();

    void onGiveGiftSucc(Gift gift, long coinLeft);

    void onGiveGiftRemoteError();
}
