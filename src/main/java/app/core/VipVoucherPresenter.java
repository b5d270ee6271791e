/*
 * Loads, deletes and redeems free VIP vouchers for a weakly held view. Each operation checks that
 * the view is reachable, runs its request on the IO scheduler, binds the stream to the view
 * through bindToLifecycle, and reports on the main scheduler. Failures become a Throwable whose
 * message carries the server code and message. They are logged and then reported to the view as
 * either a null list or an error string. Redeeming reports success through a posted Runnable
 * rather than through the subscriber.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucherData;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucherList;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class VipVoucherPresenter {

    /**
     * Including hashCode in the tag tells instances apart in the logs.
     */
    private String logTag = "VipLog#VipVoucherPresenter@" + hashCode();

    private WeakReference<VipVoucherView> viewRef;

    public VipVoucherPresenter(VipVoucherView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * View contract; extending ActivityLifecycle supplies the bindToLifecycle transformer that
     * every request composes.
     */
    public interface VipVoucherView extends ActivityLifecycle {

        void onFreeCardLoaded(FreeVipVoucherList data);

        void onFreeCardUsed(FreeVipVoucherData data, long dueTime);

        void onVoucherError(String errMsg);

        void onFreeCardDeleted(FreeVipVoucherData data);
    }

    public void loadFreeCard() {
        // This early check also guards the viewRef.get() call below, where the stream is composed.
        if (!isViewAlive()) {
            return;
        }
        Observable.create((ObservableOnSubscribe<FreeVipVoucherList>) e -> {
            PbResult<FreeVipVoucherList> result = VipRemote.fetchFreeVipCards();
            if (!e.isDisposed()) {
                // A null or unsuccessful result becomes an error built by buildError.
                if (result != null && result.isSuccess()) {
                    e.onNext(result.getData());
                    e.onComplete();
                } else {
                    e.onError(buildError(result));
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).compose(viewRef.get().bindToLifecycle())
                .observeOn(SchedulerProvider.mainScheduler()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSuccess((FreeVipVoucherList) o);
            }

            public void onSuccess(FreeVipVoucherList data) throws Exception {
                if (isViewAlive()) {
                    viewRef.get().onFreeCardLoaded(data);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) throws Exception {
                Logger.e(logTag, "deleteVipFreeCard failed=" + throwable.getMessage());
                if (isViewAlive()) {
                    // A load failure is passed on as a null list, so the view must treat null as
                    // failure.
                    viewRef.get().onFreeCardLoaded(null);
                }
            }
        });
    }

    public void deleteFreeCard(final FreeVipVoucherData voucher) {
        // Does nothing when the view is gone, the voucher is null or the voucher id is empty.
        if (!isViewAlive() || voucher == null || TextUtils.isEmpty(voucher.getId())) {
            return;
        }
        Observable.create((ObservableOnSubscribe<FreeVipVoucherData>) e -> {
            PbResult result = VipRemote.deleteFreeVipCard(voucher.getId());
            if (!e.isDisposed()) {
                if (result != null && result.isSuccess()) {
                    // Emits the voucher that was passed in, not server data, so the view gets back
                    // the object it asked to delete.
                    e.onNext(voucher);
                    e.onComplete();
                } else {
                    e.onError(buildError(result));
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).compose(viewRef.get().bindToLifecycle())
                .observeOn(SchedulerProvider.mainScheduler()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSuccess((FreeVipVoucherData) o);
            }

            public void onSuccess(FreeVipVoucherData data) throws Exception {
                if (isViewAlive()) {
                    viewRef.get().onFreeCardDeleted(data);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) throws Exception {
                Logger.e(logTag, "deleteVipFreeCard failed=" + throwable.getMessage());
                if (isViewAlive()) {
                    viewRef.get().onVoucherError(AppContext.getContext().getString(R.string.delete_failed));
                }
            }
        });
    }

    public void useFreeCard(final FreeVipVoucherData voucher) {
        if (!isViewAlive() || voucher == null || TextUtils.isEmpty(voucher.getId())) {
            return;
        }
        Observable.create((ObservableOnSubscribe<FreeVipVoucherData>) e -> {
            PbResult result = VipRemote.useFreeVipCard(voucher.getId());
            if (!e.isDisposed()) {
                if (result != null && result.isSuccess()) {
                    // Success is delivered by posting straight to the main handler instead of
                    // emitting an item. The stream then completes without onNext, so the empty
                    // onSuccess below never runs.
                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The view is checked again inside the Runnable because it may be gone
                            // by the time the Runnable runs.
                            if (isViewAlive()) {
                                // dueTime comes from the response extra when that is a
                                // FreeVipCardUseResponse; any other extra gives 0.
                                long dueTime = result.getExtra() instanceof ImGameFreeVip.FreeVipCardUseResponse
                                        ? ((ImGameFreeVip.FreeVipCardUseResponse) result.getExtra()).dueTime : 0L;
                                viewRef.get().onFreeCardUsed(voucher, dueTime);
                            }
                        }
                    });
                    e.onComplete();
                } else {
                    e.onError(buildError(result));
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).compose(viewRef.get().bindToLifecycle())
                .observeOn(SchedulerProvider.mainScheduler()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSuccess((FreeVipVoucherData) o);
            }

            public void onSuccess(FreeVipVoucherData data) throws Exception {

            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) throws Exception {
                Logger.e(logTag, "useVipFreeCard failed=" + throwable.getMessage());
                if (isViewAlive()) {
                    viewRef.get().onVoucherError(AppContext.getContext().getString(R.string.use_failed));
                }
            }
        });
    }

    /**
     * For example, error code 5 with message busy gives "response is errCode=5_errMsg=busy", and a
     * null result gives "response is null".
     */
    private Throwable buildError(PbResult result) {
        return new Throwable("response is " +
                (result == null ? "null" : ("errCode="  + result.getErrorCode() + "_errMsg=" + result.getMessage())));
    }

    private boolean isViewAlive() {
        // viewRef is always set in the constructor, so in practice only the referent check can
        // fail.
        return viewRef != null && viewRef.get() != null;
    }
}
