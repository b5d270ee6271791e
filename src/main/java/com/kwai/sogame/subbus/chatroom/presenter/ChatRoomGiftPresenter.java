/*
 * Loads the chat-room gift catalogue and sends gifts in the background, reporting each result to a
 * bridge held by weak reference. requestGifts builds Gift objects from GiftManager on the IO
 * scheduler and hands the list to onFetchGiftList on the main thread, or null on failure. sendGift
 * works on the network scheduler: it charges through PaymentManager, may extend a continuous-send
 * series, and calls GiftManager.sendGift. It then maps the outcome code -2, -1 or 0 to one of
 * three bridge callbacks. Both pipelines pass through the bridge's bindUntilEvent, and each
 * callback checks again that the bridge is still reachable.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.bridge.IChatRoomGiftBridge;
import com.kwai.sogame.subbus.gift.data.Gift;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendSerieData;
import com.kwai.sogame.subbus.gift.event.GiveGiftChatRoomLocalSuccEvent;
import com.kwai.sogame.subbus.payment.PaymentManager;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftPresenter {
    private static final String TAG = "ChatRoomGiftPresenter";
    /**
     * Held weakly so the presenter does not keep the bridge alive; every use checks get() for null
     * first.
     */
    WeakReference<IChatRoomGiftBridge> iGiftBridgeWR;

    public ChatRoomGiftPresenter(IChatRoomGiftBridge iGiftBridge) {
        this.iGiftBridgeWR = new WeakReference<IChatRoomGiftBridge>(iGiftBridge);
    }

    @SuppressLint("CheckResult")
    public void requestGifts() {
        // Returns before anything is built if the bridge is gone, which also keeps the get() call
        // in the compose step from returning null.
        if (iGiftBridgeWR == null || iGiftBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<Gift>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Gift>> emitter) throws Exception {
                List<Gift> gifts = new ArrayList<>();
                for (GiftInfo info : GiftManager.getInstance().getAllGifts()) {
                    // The index given to toProto is the list size before the add, so gifts are
                    // numbered 0, 1, 2 in the order getAllGifts returns them; the third gift gets
                    // 2.
                    gifts.add(new Gift(info.toProto(gifts.size())));
                }
                if (!emitter.isDisposed()) {
                    // An empty catalogue becomes an error, so the bridge receives null rather than
                    // an empty list.
                    if (gifts != null && gifts.size() > 0) {
                        emitter.onNext(gifts);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("Gift not Ready"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(iGiftBridgeWR.get().<List<Gift>>bindUntilEvent())
            .subscribe(new Consumer<List<Gift>>() {
                @Override
                public void accept(List<Gift> gifts) throws Exception {
                    if (iGiftBridgeWR == null || iGiftBridgeWR.get() == null) {
                        return;
                    }
                    iGiftBridgeWR.get().onFetchGiftList(gifts);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MyLog.e(TAG, throwable.getMessage());
                    if (iGiftBridgeWR == null || iGiftBridgeWR.get() == null) {
                        return;
                    }
                    // A null list signals to the bridge that the catalogue could not be loaded.
                    iGiftBridgeWR.get().onFetchGiftList(null);
                }
            });
    }

    @SuppressLint("CheckResult")
    public void sendGift(@NonNull final Gift gift, final long receiverId, final String channelLabel, GiftSendSerieData serieData) {
        if (iGiftBridgeWR == null || iGiftBridgeWR.get() == null) {
            return;
        }
        // The bridge's hashCode is read on the calling thread and passed to GiftManager.sendGift
        // as its type argument.
        final int type = iGiftBridgeWR.get().hashCode();

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                long expense;
                // A gift still held in stock costs nothing; otherwise its coin price is pre-paid.
                // For example, with a balance of 0 and a coin price of 10, deductBalance gets 10; with a
                // balance of 3, it gets 0.
                if (GiftManager.getInstance().getGiftBalance(gift.giftId) > 0) {
                    expense = 0;
                } else {
                    expense = gift.coin;
                }
                long result = PaymentManager.getInstance().deductBalance(expense);
                // A -2 from deductBalance is forwarded unchanged and shown as lack of coin; no send is
                // attempted.
                if (result == -2) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(-2);
                        emitter.onComplete();
                    }
                } else {
                    GiftSendSerieData data = serieData;
                    // With no series data, a new series is started for this gift id.
                    if (data == null) {
                        data = new GiftSendSerieData(gift.giftId);
                    }
                    final String orderId = data.getOrderId();
                    // The order id and quantity are read before addQuantity runs, so the send
                    // carries the quantity from before this call.
                    final int count = data.getQuantity();

                    if (gift.continuity) {
                        data.addQuantity();
                        // The local success event is posted before the remote send runs, so it
                        // fires even if that send later fails.
                        EventBusProxy.post(new GiveGiftChatRoomLocalSuccEvent(data));
                    }

                    // The deductBalance result is handed to the send as is.
                    boolean res = GiftManager.getInstance().sendGift(type, gift.giftId, receiverId, channelLabel, result, orderId, count);
                    if (!emitter.isDisposed()) {
                        if (res) {
                            // 0 means the send succeeded and -1 that it failed; with -2 these are
                            // the only codes the subscriber handles.
                            emitter.onNext(0);
                        } else {
                            emitter.onNext(-1);
                        }
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(iGiftBridgeWR.get().<Integer>bindUntilEvent())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    if (iGiftBridgeWR == null || iGiftBridgeWR.get() == null) {
                        return;
                    }
                    // Values other than -2, -1 and 0 trigger no callback.
                    switch (integer) {
                        case -2:
                            iGiftBridgeWR.get().onLackOfCoin();
                            break;
                        case -1:
                            iGiftBridgeWR.get().onGiveGiftRemoteError();
                            break;
                        case 0:
                            iGiftBridgeWR.get().onGiveGiftSucc(gift, receiverId);
                            break;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors here are only logged; unlike requestGifts, the bridge gets no
                    // callback.
                    MyLog.e(TAG, throwable.getMessage());
                }
            });


    }
}
