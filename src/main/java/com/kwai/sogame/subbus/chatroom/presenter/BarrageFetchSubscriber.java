/*
 * Supplies an Observable that loads ChatRoomTopicData through ChatRoomBiz and reduces the PbResult
 * to one of three outcomes. It emits the data and then completes, or it raises an error for a null
 * or unsuccessful response, or it raises an error when a successful response carries no data.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class BarrageFetchSubscriber implements ObservableOnSubscribe<ChatRoomTopicData> {

    final ChatRoomCreatePresenter presenter;

    BarrageFetchSubscriber(ChatRoomCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatRoomTopicData> emitter) throws Exception {

        PbResult<ChatRoomTopicData> result = ChatRoomBiz.getChatRoomTopicList();
        // This check runs before getData, so data from a failed response never reaches the emitter
        // as an item.
        if (result == null || !result.isSuccess()) {
            if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("requestBarrage response Error"));
            }
            return;
        }

        ChatRoomTopicData info = result.getData();

        // A disposed subscriber receives nothing, and the fetched data is discarded.
        if (!emitter.isDisposed()) {
            if (info != null) {
                emitter.onNext(info);
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("List data empty"));
            }
        }
    }
}
