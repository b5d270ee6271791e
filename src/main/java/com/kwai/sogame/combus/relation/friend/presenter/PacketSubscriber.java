/*
 * Sends an invitation through ThirdPartyApi.sendInvitation for FansListPresenter.loadPacket, then
 * emits the PacketData once and completes. A null response makes RxJava 2's emitter signal a
 * NullPointerException instead, which PacketErrorConsumer reports the same way as a null response.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.relation.friend.api.ThirdPartyApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PacketSubscriber implements ObservableOnSubscribe<PacketData> {
    final FansListPresenter parent;
    final String kwaiId;

    PacketSubscriber(FansListPresenter parent, String kwaiId) {
        this.parent = parent;
        this.kwaiId = kwaiId;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketData> emitter) throws Exception {
        PacketData response = ThirdPartyApi.sendInvitation(kwaiId);
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }
}
