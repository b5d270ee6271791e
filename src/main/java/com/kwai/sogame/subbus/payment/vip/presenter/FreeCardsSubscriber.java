/*
 * Runs the blocking free card list request on the subscribing thread and turns its result into one
 * item plus completion, or into an error built by the presenter.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipCardList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FreeCardsSubscriber implements ObservableOnSubscribe<FreeVipCardList> {
    final VipVoucherPresenter presenter;

    FreeCardsSubscriber(VipVoucherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<FreeVipCardList> emitter) throws Exception {
        PbResult<FreeVipCardList> pbResult = VipBiz.getFreeVipCardList();
        // Checked after the blocking call, so a stream disposed while waiting, for example by the
        // view's lifecycle, emits nothing.
        if (emitter.isDisposed()) {
            return;
        }
        if (pbResult != null && pbResult.isSuccess()) {
            emitter.onNext(pbResult.getData());
            emitter.onComplete();
        } else {
            // A null response gives "response is null"; a failed one carries its code and message.
            emitter.onError(presenter.buildError(pbResult));
        }
    }
}
