/*
 * Observable source that asks the cloud store to cancel the item's message by its seq number, then
 * emits the single result and completes.
 */
package com.kwai.sogame.subbus.chat.adapter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoadMessageOnSubscribe implements ObservableOnSubscribe<PbResult> {

    final MessageListItem item;
    LoadMessageOnSubscribe(MessageListItem item) {
        this.item = item;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {

        // The store call returns its result directly, so it runs on whichever thread subscribes.
        PbResult rsp = ChatCloudStoreMgr.getInstance().cancelMessage(item.message.getTargetId(), item.targetInfo.getTargetType(), new long[]{item.message.getSeq()});

        // Nothing is emitted once the subscriber has disposed, and a null response becomes an
        // error.
        if (rsp != null && !e.isDisposed()) {
            e.onNext(rsp);
            e.onComplete();
        } else if (!e.isDisposed()){
            e.onError(new Throwable(" rsp == null"));
        }
    }
}
