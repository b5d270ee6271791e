/*
 * Sends a gift when subscribed and emits exactly one Integer code, then completes. The code is -2
 * when deductBalance returns -2, 0 when sendGift succeeds, and -1 when it fails. A gift with a
 * cached balance above zero deducts no coins. For continuous gifts, the send counter is
 * incremented and posted on the event bus before sending.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data2.GiftInfoHolder;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;
import com.kwai.sogame.subbus.payment.PaymentManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftSendSource implements ObservableOnSubscribe<Integer> {
    final GiftPresenter presenter;
    final GiftInfo gift;
    final GiftSendCounter giftOrder;
    final int amount;
    final long sendTime;
    final String message;

    GiftSendSource(GiftPresenter p, GiftInfo gift, GiftSendCounter order, int amount, long sendTime, String message) {
        presenter = p;
        this.gift = gift;
        giftOrder = order;
        this.amount = amount;
        this.sendTime = sendTime;
        this.message = message;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> subscriber) throws Exception {
        boolean hasCache = GiftManager.getInstance().getGiftBalance(gift.id) > 0;
        // The amount deducted is 0 when a cached gift balance exists and gift.coin otherwise; the
        // returned balance is later passed to sendGift.
        long balance = PaymentManager.getInstance().deductBalance(hasCache ? 0L : gift.coin);
        if (balance == -2L) {
            if (!subscriber.isDisposed()) {
                subscriber.onNext(-2);
                subscriber.onComplete();
            }
            return;
        }
        //执行
        String id;
        int count;
        // Without a supplied counter, a new one is created for gift.id. Both branches read id and
        // count before any increment.
        GiftSendCounter order = giftOrder;
        if (order == null) {
            order = new GiftSendCounter(gift.id);
            id = order.getId();
            count = order.getCount();
        } else {
            id = order.getId();
            count = order.getCount();
        }

        // Because id and count were read first, sendGift receives the count from before this
        // increment, while the event carries the updated counter.
        if (gift.continuity) {
            order.increment();
            EventBusUtils.post(new GiftInfoHolder(order));
        }
        boolean success = GiftManager.getInstance().sendGift(amount, gift.id, sendTime, message, balance, id, count);

        if (!subscriber.isDisposed()) {
            if (success) {
                subscriber.onNext(0);
            } else {
                subscriber.onNext(-1);
            }
            subscriber.onComplete();
        }
    }
}
