/*
 * Loads, sends and pages chat gifts through GiftManager and PaymentManager. Each lookup runs
 * inside an Observable, and the outcome is delivered on the main scheduler to a weakly held
 * ChatPageView. The result callbacks re-check the view, since the page may be gone by the time the
 * work finishes. sendGift folds its outcome into an integer code that its consumer turns into a
 * view call, while saveGiftConfig records a pushed gift and reports nothing back.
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

public class ChatGiftPresenter {
    private static final String TAG = "ChatGiftPresenter";

    /**
     * Weak reference to the page. The loaders return early when it is empty, because building the
     * chain needs the view's lifecycle provider.
     */
    private WeakReference<ChatPageView> viewRef;

    public ChatGiftPresenter(ChatPageView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadGifts() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<GiftInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GiftInfo>> e) throws Exception {
                List<GiftInfo> temp = GiftManager.getInstance().getLocalGifts();
                if (!e.isDisposed()) {
                    // A null or empty local list is raised as an IllegalStateException, so the
                    // error consumer runs instead of the success one.
                    if (temp != null && temp.size() > 0) {
                        e.onNext(temp);
                        e.onComplete();
                    } else {
                        e.onError(new IllegalStateException("Gift not Ready"));
                    }
                }
            }
        }).c(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider())
                .b(new ThrowingConsumer<List<GiftInfo>>() {
                       @Override
                       public void accept(List<GiftInfo> infos) throws Exception {
                           // Re-checked because the view may have been collected while the lookup
                           // ran.
                           if (viewRef == null || viewRef.get() == null) {
                               return;
                           }
                           viewRef.get().setMessages(infos);
                       }
                   },
                        new ThrowingConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(TAG, throwable.getMessage());
                                if (viewRef == null || viewRef.get() == null) {
                                    return;
                                }
                                // On failure the view still gets a setMessages call, with null in
                                // place of a list.
                                viewRef.get().setMessages(null);
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public void sendGift(@NonNull final GiftInfo gift, final long receiverUid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // A gift is charged only when its stored balance is zero or below. With a balance
                // of 2, needPay is false and deductBalance(0) runs; with a balance of 0,
                // deductBalance(gift.coin) runs.
                boolean needPay = GiftManager.getInstance().getBalance(gift.id) <= 0;
                long recordId = PaymentManager.getInstance().deductBalance(needPay ? gift
                        .coin : 0);
                // A record id of -2 skips sending and emits -2. Any other id is passed to sendGift
                // as the record for this send.
                if (recordId == -2L) {
                    if (!e.isDisposed()) {
                        e.onNext(-2);
                        e.onComplete();
                    }
                } else {
                    boolean sent = GiftManager.getInstance().sendGift(gift.id, receiverUid,
                            recordId);
                    if (!e.isDisposed()) {
                        if (sent) {
                            e.onNext(0); //success send gift
                        } else {
                            e.onNext(-1); //error send gift
                        }
                        e.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider())
                .b(new ThrowingConsumer<Integer>() {
                    @Override
                    public void accept(Integer flag) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Maps the emitted code to a view call: 0 shows the tip for this gift, -1
                        // hides the keyboard and -2 shows it. Any other value does nothing.
                        switch (flag) {
                            case 0:
                                viewRef.get().showTip(gift);
                                break;
                            case -1:
                                viewRef.get().hideKeyboard();
                                break;
                            case -2:
                                viewRef.get().showKeyboard();
                                break;
                            default:
                                break;
                        }

                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions from the gift or payment managers end here and are only
                        // logged; the view gets no call.
                        Logger.e(TAG, throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadGiftList(final long uid, final String cursor) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<GiftInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GiftInfo>> e) throws Exception {
                List<GiftInfo> temp = GiftManager.getInstance().getGiftList(uid, cursor);
                if (!e.isDisposed()) {
                    // Unlike loadGifts, an empty list is accepted and passed on. Only a null list
                    // becomes an error, which is logged without touching the view.
                    if (temp != null) {
                        e.onNext(temp);
                        e.onComplete();
                    } else {
                        e.onError(new IllegalStateException("require new Gift List Error"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler()).a(viewRef.get().getLifecycleProvider())
                .b(new ThrowingConsumer<List<GiftInfo>>() {
                    @Override
                    public void accept(List<GiftInfo> infos) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Appends to the view's current messages instead of replacing them as
                        // loadGifts does.
                        viewRef.get().appendMessages(infos);
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, throwable.getMessage());
                    }
                });
    }

    @SuppressLint({"CheckResult", "RxJavaEmptyErrorConsumer"})
    public void saveGiftConfig(final GiftChatPushData data) {
        // Needs no view, so there is no guard. It records the pushed gift's record id, giver and
        // room, then completes without a value.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                GiftManager.getInstance().recordGift(data.recordId, data.giverId, data.roomId);
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler()).I();
    }
}
