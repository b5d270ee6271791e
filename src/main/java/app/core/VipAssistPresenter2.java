/*
 * Loads the VIP plan list and the recharge provider list for a VipAssistView. Each load wraps a
 * remote call in an RxJava Observable and runs the call on SchedulerProvider.ioScheduler().
 * Results come back on SchedulerProvider.mainScheduler() to two ResultConsumer instances: the
 * first is passed to subscribe as the onNext handler and the second as the onError handler. The
 * view is held only through a WeakReference, so each delivery first checks that it still exists
 * and drops the result otherwise. Errors are only logged. The view hears of a failure only when
 * loadVipList gets a non-null result whose isSuccess() is false.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class VipAssistPresenter2 {

    private static final String LOG_TAG = VipConstants.LOG_PREFIX+"VipAssistPresenter";

    /**
     * Weak so that a pending load does not keep the view alive after its screen is gone; get()
     * returns null once the view has been collected.
     */
    private WeakReference<VipAssistView> viewRef;

    public VipAssistPresenter2(VipAssistView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint warning
     * is suppressed; nothing in this class cancels the load.
     */
    @SuppressLint("CheckResult")
    public void loadVipList() {
        Observable.create(new ObservableOnSubscribe<PbResult<VipItemData>>() {
                  @Override
                  public void subscribe(ObservableEmitter<PbResult<VipItemData>> emitter) throws Exception {
                      PbResult<VipItemData> result = VipRemote.fetchVipList();
                      // If the subscriber was disposed during the fetch, returning here emits
                      // nothing. This avoids an onError after disposal, which RxJava would route
                      // to its global error handler.
                      if (emitter.isDisposed()) {
                          return;
                      }
                      if (result != null) {
                          emitter.onNext(result);
                          emitter.onComplete();
                      } else {
                          // A null result carries no error code, so the error path gets a bare
                          // Throwable and the view is never notified.
                          emitter.onError(new Throwable());
                      }
                  }
              })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer(){

                    @Override
                    public void accept(Object o) throws Exception {
                        // Called on the main scheduler; the cast matches the PbResult emitted by
                        // the subscribe method above.
                        handleResult((PbResult) o);
                    }

                    public void handleResult(PbResult<VipItemData> result) throws Exception {
                        if (viewRef.get() != null) {
                            // A non-null but unsuccessful result reaches the view with the
                            // server's error code and message, unlike a null result.
                            if (result.isSuccess()) {
                                Logger.d(LOG_TAG, "getVipList onSuccess");
                                viewRef.get().onVipListLoaded(result.getDataList());
                            } else {
                                Logger.d(LOG_TAG, "getVipList onFailure");
                                viewRef.get().onError(result.getErrorCode(), result.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) throws Exception {
                        Logger.d(LOG_TAG, "getVipList onError");
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadProviderList() {
        Observable.create(new ObservableOnSubscribe<List<RechargeProvider>>() {
                  @Override
                  public void subscribe(ObservableEmitter<List<RechargeProvider>> emitter) throws Exception {
                      PbResult<RechargeProvider> pbResult = TradeApi.requestRechargeProvider();
                      if (emitter.isDisposed()) {
                          return;
                      }
                      // A null result and an unsuccessful one both go to onError, so provider
                      // failures never reach the view.
                      if(pbResult !=null && pbResult.isSuccess()){
                          boolean hasWechat = SystemUtils.isPackageInstalled("com.tencent.mm", AppContext.getContext());
                          List<RechargeProvider> list = pbResult.getDataList();
                          // without WeChat installed, drop the first provider with id 1
                          if (!hasWechat) {
                              Iterator<RechargeProvider> iterator = list.iterator();
                              while (iterator.hasNext()) {
                                  // Example: with provider ids [1, 2, 1] the list becomes [2, 1],
                                  // because the break stops after the first match.
                                  if (iterator.next().getProviderId() == 1) {
                                      iterator.remove();
                                      break;
                                  }
                              }
                          }
                          emitter.onNext(list);
                          emitter.onComplete();
                      }else{
                          emitter.onError(new Throwable());
                      }
                  }
              })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer(){
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((List) o);
                    }

                    public void handleResult(List<RechargeProvider> rechargeProviders) throws Exception {
                        Logger.d(LOG_TAG, "getProviderList onSuccess");
                        if (viewRef.get() != null) {
                            viewRef.get().onProviderListLoaded(rechargeProviders);
                        }
                    }
                }, new ResultConsumer(){

                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) throws Exception {
                        Logger.d(LOG_TAG, "getProviderList onError");
                    }

                });
    }
}
