/*
 * Loads VIP auto-renew data and cancels auto-renew for an order, on behalf of a weakly held
 * VipView. Both methods run a blocking VipRemote call on the io scheduler. A non-null result is
 * emitted as-is and a null one as an error. They then switch to the main scheduler and call the
 * view only if it still exists. The two calls share no state beyond the view reference.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.data.VipSimpleData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class VipAssistPresenter {
    private static final String TAG = "VipLog#VipAssistPresenter";

    private WeakReference<VipView> viewRef;

    public VipAssistPresenter(VipView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * 请求续费列表
     */
    @SuppressLint("CheckResult")
    public void loadAutoRenewList() {
        Observable.create(new ObservableOnSubscribe<PbResult<VipAutoRenewData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<VipAutoRenewData>> emitter) throws Exception {
                // A server-side failure still arrives through onNext and goes to showError. Only a
                // null result takes the error path, which just logs and does not tell the view.
                PbResult<VipAutoRenewData> result = VipRemote.fetchAutoRenewList();
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<PbResult<VipAutoRenewData>>() {
                    @Override
                    public void accept(PbResult<VipAutoRenewData> vipAutoRenewDataPbResult) throws Exception {
                        Logger.debug(TAG, "getVipList onSuccess");
                        if (viewRef.get() != null) {
                            if (vipAutoRenewDataPbResult.isSuccess()) {
                                viewRef.get().showVipList(vipAutoRenewDataPbResult.getDataList());
                            } else {
                                viewRef.get().showError(vipAutoRenewDataPbResult.getErrorCode(), vipAutoRenewDataPbResult.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "getVipList onError");
                    }
                });
    }

    /**
     * 取消续费
     */
    @SuppressLint("CheckResult")
    public void loadVipOrder(final String orderId) {
        // Sends cancelAutoRenew for orderId. The same id, captured by the closures, is what
        // showOrderStatus receives on success.
        Observable.create(new ObservableOnSubscribe<PbResult<VipSimpleData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<VipSimpleData>> emitter) throws Exception {
                PbResult<VipSimpleData> result = VipRemote.cancelAutoRenew(orderId);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<PbResult<VipSimpleData>>() {
                    @Override
                    public void accept(PbResult<VipSimpleData> vipSimpleDataPbResult) throws Exception {
                        Logger.debug(TAG, "getVipList onSuccess");
                        if (viewRef.get() != null) {
                            if (vipSimpleDataPbResult.isSuccess()) {
                                // The view gets back the orderId that was passed in, not data from
                                // the response.
                                viewRef.get().showOrderStatus(orderId);
                            } else {
                                viewRef.get().showVipOrderError(vipSimpleDataPbResult.getErrorCode(), vipSimpleDataPbResult.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "getVipList onError");
                        // Unlike loadAutoRenewList, the error path here notifies the view through
                        // onVipQueryError.
                        if (viewRef.get() != null) {
                            viewRef.get().onVipQueryError();
                        }
                    }
                });
    }
}
