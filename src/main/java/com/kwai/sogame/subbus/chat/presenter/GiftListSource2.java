/*
 * Emits every gift GiftManager holds, once, and then completes.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftListSource2 implements ObservableOnSubscribe<List<GiftInfo>> {

    final ChatGiftPresenter presenter;

    GiftListSource2(ChatGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GiftInfo>> emitter) throws Exception {
        List<GiftInfo> giftInfos = GiftManager.getInstance().getAllGifts();
        if (!emitter.isDisposed()) {
            // A null or empty list becomes an IllegalStateException error, which
            // GiftListErrorConsumer turns into a null list for the page. If the stream is already
            // disposed, nothing is emitted at all.
            if (giftInfos != null && giftInfos.size() > 0) {
                emitter.onNext(giftInfos);
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("Gift not Ready"));
            }
        }
    }
}
