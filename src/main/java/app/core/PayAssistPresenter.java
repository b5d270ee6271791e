/*
 * Loads recharge data for a PayAssistView. Each public method runs one blocking call on an RxJava
 * background scheduler and delivers the outcome on the main scheduler. The view is held only
 * through a WeakReference, so results that arrive after the view is collected are dropped and do
 * not keep it alive. The methods share no state besides that reference and can be called in any
 * order, and clearPayCache reports nothing back at all.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class PayAssistPresenter {

    private static final String TAG = "PayLog#PayAssistPresenter";

    private WeakReference<PayAssistView> viewRef;

    public PayAssistPresenter(PayAssistView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @SuppressLint({"CheckResult", "RxJavaEmptyErrorConsumer"})
    public void clearPayCache() {
        // This is fire-and-forget: the no-argument subscribe() keeps no Disposable and ignores
        // completion. Because no error consumer is given, an exception from the balance sync goes
        // to RxJava's global error handler.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                PaymentManager.getInstance().syncBalanceFromServer();
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    /**
     * 请求充值套餐列表
     */
    @SuppressLint("CheckResult")
    public void getRechargeList() {
        Observable.create(new ObservableOnSubscribe<PbResult<RechargeItem>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<RechargeItem>> emitter) throws Exception {
                // Runs on the io scheduler. A null result becomes an error, which is only logged
                // below, so the view hears nothing. A non-null result is always passed on, even
                // when it reports failure.
                PbResult<RechargeItem> result = TradeApi.requestRechargeList();
                // If the subscriber was disposed while the request ran, nothing is emitted at all.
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
                .subscribe(new ResultConsumer<PbResult<RechargeItem>>() {
                    @Override
                    public void accept(PbResult<RechargeItem> rechargeItemPbResult) throws Exception {
                        if (viewRef.get() != null) {
                            // A result that arrived but is not successful goes to showError with
                            // the server's code and message.
                            if (rechargeItemPbResult.isSuccess()) {
                                Logger.debug(TAG, "getRechargeList onSuccess");
                                viewRef.get().showRechargeList(rechargeItemPbResult.getDataList());
                            } else {
                                Logger.debug(TAG, "getRechargeList onFailure");
                                viewRef.get().showError(rechargeItemPbResult.getErrorCode(), rechargeItemPbResult.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "getRechargeList onError");
                    }
                });
    }

    /**
     * 请求充值渠道列表
     */
    @SuppressLint("CheckResult")
    public void getProviderList() {
        Observable.create(new ObservableOnSubscribe<List<RechargeProvider>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RechargeProvider>> emitter) throws Exception {
                // Unlike getRechargeList, an unsuccessful result is treated as an error here. The
                // view therefore only ever receives a provider list, and failures are just logged.
                PbResult<RechargeProvider> result = TradeApi.requestRechargeProvider();
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess()) {
                        boolean isInstalledWeChat = SystemUtils.isPackageInstalled("com.tencent.mm", AppContext.getContext());
                        List<RechargeProvider> providerList = result.getDataList();
                        // When the package checked above is not installed, the first provider with
                        // id 1 is removed. Because of the break, any later entries with the same
                        // id stay. The list from getDataList is edited in place before it is
                        // emitted.
                        if (!isInstalledWeChat) {
                            for (Iterator<RechargeProvider> it = providerList.iterator(); it.hasNext(); ) {
                                RechargeProvider provider = it.next();
                                if (provider.getProviderId() == 1) {
                                    it.remove();
                                    break;
                                }
                            }
                        }
                        emitter.onNext(providerList);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<List<RechargeProvider>>() {
                    @Override
                    public void accept(List<RechargeProvider> rechargeProviders) throws Exception {
                        Logger.debug(TAG, "getProviderList onSuccess");
                        if (viewRef.get() != null) {
                            viewRef.get().showProviderList(rechargeProviders);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "getProviderList onError");
                    }
                });
    }
}
