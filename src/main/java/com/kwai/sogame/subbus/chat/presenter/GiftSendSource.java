/*
 * Records a pushed gift send with GiftManager, passing its record id, giver uid and chat room id,
 * then completes without emitting any item.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data2.GiftChatPushData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftSendSource implements ObservableOnSubscribe<Void> {

    final ChatGiftPresenter presenter;

    final GiftChatPushData data;

    GiftSendSource(ChatGiftPresenter presenter, GiftChatPushData data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        // An exception here becomes an onError that the bare subscribe() in sendGiftWithParams
        // does not handle, so RxJava 2 passes it to its global error handler.
        GiftManager.getInstance().recordGiftSend(data.giftRecordId, data.giverUid, data.chatRoomId);
        emitter.onComplete();
    }

}
