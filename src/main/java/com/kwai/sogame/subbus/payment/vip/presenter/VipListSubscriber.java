/*
 * Fetches the VIP items with a blocking VipBiz call and emits the raw result, successful or not,
 * as one item followed by completion.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class VipListSubscriber implements ObservableOnSubscribe<PbResult<VipItemData>> {
    final VipAssistPresenter presenter;

    VipListSubscriber(VipAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<VipItemData>> emitter) throws Exception {
        PbResult<VipItemData> pbResult = VipBiz.getVipItems();
        // Checked after the blocking call, so a disposed stream gets no emission.
        if (emitter.isDisposed()) {
            return;
        }
        // Only a null result becomes an error, so VipListConsumer decides between success and
        // failure.
        if (pbResult != null) {
            emitter.onNext(pbResult);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
