/*
 * Creates a VIP pre-order for one item, sequence id and pay type with a blocking VipBiz call, and
 * passes the whole result downstream whether or not it succeeded.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.biz.VipBiz;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PreOrderSubscriber implements ObservableOnSubscribe<PbResult<VipPreOrder>> {
    final VipPresenter presenter;
    final ImGameTrade.VipItem vipItem;
    /**
     * Passed unchanged to VipBiz.createPreOrder; the presenter logs it when the request begins.
     */
    final long seqId;
    final int payType;

    PreOrderSubscriber(VipPresenter presenter, ImGameTrade.VipItem item, long seqId, int payType) {
        this.presenter = presenter;
        this.vipItem = item;
        this.seqId = seqId;
        this.payType = payType;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<VipPreOrder>> emitter) throws Exception {
        PbResult<VipPreOrder> result = VipBiz.createPreOrder(vipItem, seqId, payType);
        if (emitter.isDisposed()) {
            return;
        }
        // Only a null result becomes an error; a result with a failing code is still emitted, so
        // PreOrderConsumer can show its code and message.
        if (result != null) {
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
