/*
 * Loads the locally known gifts and sends a gift to a target, reporting to a weakly held gift
 * view. loadGiftList reads the gift manager on the io scheduler. sendGift charges the balance
 * through the payment manager, may advance a combo key, sends the gift, and encodes the outcome as
 * an integer code that the main-thread consumer maps to a view call. Both chains are bound to the
 * view through getLifecycleProvider3 and re-check the weak reference before touching the view.
 */
package app.core;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.kwai.chat.components.mylogger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatRoomGiftPresenter {
    private static final String TAG = "ChatRoomGiftPresenter";
    private WeakReference<GiftView> viewRef;

    public ChatRoomGiftPresenter(GiftView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadGiftList() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<GiftInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GiftInfo>> emitter) throws Exception {
                // A null or empty list raises "Gift not Ready", so showGifts receives either a
                // non-empty list or null.
                List<GiftInfo> list = GiftManager.getInstance().getLocalGifts();
                if (!emitter.isDisposed()) {
                    if (list != null && list.size() > 0) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("Gift not Ready"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<List<GiftInfo>>getLifecycleProvider3())
                .subscribe(new ResultConsumer<List<GiftInfo>>() {
                    @Override
                    public void accept(List<GiftInfo> gifts) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().showGifts(gifts);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.e(TAG, e.getMessage());
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Null tells the view that gifts are not available yet.
                        viewRef.get().showGifts(null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendGift(@NonNull final GiftInfo gift, final long targetId, final String message, final GiftKey key) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Captured on the calling thread and passed to GiftManager.sendGift as the view's
        // identifier.
        final int viewId = viewRef.get().hashCode();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // gift.coin is charged only when the stored balance for this gift id is zero or
                // below; for example, a balance of 3 leads to deductBalance(0).
                boolean first = GiftManager.getInstance().getBalance(gift.id) <= 0;
                long payId = PaymentManager.getInstance().deductBalance(first ? gift.coin : 0L);

                // A -2 pay id stops the send entirely; the consumer maps this code to onPageShow.
                if (payId == -2L) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(-2);
                        emitter.onComplete();
                    }
                    return;
                }
                // A caller-supplied key continues an existing sequence; otherwise a fresh key is
                // made for gift.id.
                GiftKey giftKey = key != null ? key : new GiftKey(gift.id);
                // Tag and count are read before any increment, so the send uses the count from
                // before this step.
                String tag = giftKey.getTag();
                int count = giftKey.getCount();
                // Only continuity gifts advance the key and post a GiftDetailHolder on the event
                // bus, and this happens before the send result is known.
                if (gift.continuity) {
                    giftKey.increment();
                    EventBusHelper.post(new GiftDetailHolder(giftKey));
                }
                // send gift
                boolean ret = GiftManager.getInstance().sendGift(viewId, gift.id, targetId, message, payId, tag, count);
                // Emits 0 when GiftManager.sendGift returns true and -1 when it returns false.
                if (!emitter.isDisposed()) {
                    if (ret) {
                        emitter.onNext(0);
                    } else {
                        emitter.onNext(-1);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().<Integer>getLifecycleProvider3())
                .subscribe(new ResultConsumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // The body emits only 0, -2 and -1, so the default branch is never reached
                        // by those values.
                        switch (code) {
                            case 0:
                                viewRef.get().showGift(gift, targetId);
                                break;
                            case -2:
                                viewRef.get().onPageShow();
                                break;
                            case -1:
                                viewRef.get().onPageHide();
                                break;
                            default:
                                break;
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors are only logged; the view is not notified.
                        Logger.e(TAG, e.getMessage());
                    }
                });

    }
}
