/*
 * Fetches chat room banner info when subscribed, emits its data list once and completes. All four
 * conditions must hold for an emission: the subscriber has not disposed, the result is non-null,
 * it reports success, and its list is non-null. Otherwise the stream neither emits, errors nor
 * completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PromotionListSource implements ObservableOnSubscribe<List<PromotionBanner>> {
    final ChatRoomDataPresenter presenter;
    PromotionListSource(ChatRoomDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<PromotionBanner>> emitter) throws Exception {
        PbResult<PromotionBanner> pb = ChatRoomBiz.getChatRoomBannerInfo();
        // The checks short-circuit from left to right, so isSuccess and getDataList are only
        // called on a non-null result.
        if (!emitter.isDisposed() && pb != null && pb.isSuccess() && pb.getDataList() != null) {
            emitter.onNext(pb.getDataList());
            emitter.onComplete();
        }
    }
}
