/*
 * Charges for and sends a gift on a background thread, emitting one status code (-2, -1 or 0) that
 * GiftSendResultConsumer maps to view calls.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.payment.PaymentManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftPurchaseSource implements ObservableOnSubscribe<Integer> {

    final ChatGiftPresenter presenter;
    final GiftInfo gift;
    final long count;

    GiftPurchaseSource(ChatGiftPresenter presenter, GiftInfo gift, long count) {
        this.presenter = presenter;
        this.gift = gift;
        this.count = count;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        // Coins are deducted only when the stored balance of this gift is zero or less, and then
        // gift.coin is deducted once, whatever the count. Example: balance 0 with coin 50 deducts
        // 50, while balance 3 deducts 0.
        boolean needPurchase = GiftManager.getInstance().getGiftBalance(gift.id) <= 0;
        long totalCoin = PaymentManager.getInstance().deductBalance(
                (needPurchase) ? gift.coin : 0L);
        // A -2 from deductBalance skips sending. Any other value is passed on as totalCoin, and
        // the send result becomes 0 on success or -1 on failure.
        if (totalCoin == -2L) {
            if (!emitter.isDisposed()) {
                emitter.onNext(-2);
                emitter.onComplete();
            }
        } else {
            boolean success = GiftManager.getInstance().sendGiftByCount(gift.id, count, totalCoin);
            if (!emitter.isDisposed()) {
                if (success) {
                    emitter.onNext(0);
                } else {
                    emitter.onNext(-1);
                }
                emitter.onComplete();
            }
        }
    }


}
