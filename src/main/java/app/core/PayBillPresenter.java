/*
 * Loads bill pages one after another and hands each page's entries to a callback. loadNextPage
 * runs the blocking bill request on the IO scheduler and delivers the page on the main scheduler,
 * where the stored offset and more-flag advance for the next call. The callback is held weakly, so
 * the presenter does not keep it alive. Once the callback is gone, results are dropped and the
 * paging state stops advancing. Calls should not overlap, because two requests in flight would
 * read the same offset.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PayBillPresenter {

    private static final String tag = "PayBillPresenter";

    private WeakReference<PayRecordCallback> presenterRef;
    /**
     * Null before the first page, so the first request carries no offset. Afterwards it holds the
     * cursor returned by the last delivered page.
     */
    private String offset;
    /**
     * Starts true so the first call always sends a request; each delivered page then overwrites it
     * with its own more-flag.
     */
    private boolean hasMore;

    public PayBillPresenter(PayRecordCallback callback) {
        presenterRef = new WeakReference<>(callback);
        hasMore = true;
    }

    @SuppressLint("CheckResult")
    public void loadNextPage() {
        // Once a page reports no more data, every later call returns here without a request.
        if (!hasMore) {
            Logger.d(tag, "getPayBillList no more data");
            return;
        }
        Observable.create(
                new ObservableOnSubscribe<BillPage>() {
                    @Override
                    public void subscribe(ObservableEmitter<BillPage> emitter) throws Exception {
                        PbResult<BillPage> pbResult = TradeApi.requestBill(offset);
                        // If the subscription was disposed while the blocking request ran, nothing
                        // is emitted.
                        if (!emitter.isDisposed()) {
                            if (pbResult != null && pbResult.isSuccess()) {
                                emitter.onNext(pbResult.getData());
                                emitter.onComplete();
                            } else {
                                // A null result and a failed result both surface as the same
                                // error, which carries no message.
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(
                        new ResultConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onSuccess((BillPage) o);
                            }

                            public void onSuccess(BillPage result) throws Exception {
                                Logger.d(tag, "getPayBillList onSuccess, offset=" + offset);
                                if (presenterRef.get() != null) {
                                    // The second argument is false only for the first page,
                                    // because offset is still null then. For example, the first
                                    // call sends no offset, passes false and stores the returned
                                    // cursor, say "A". The second call then sends "A" and passes
                                    // true. The offset must be read before the next line replaces
                                    // it, so the flag describes the page just loaded.
                                    presenterRef.get().onOrdersLoaded(result.getItems(), offset != null);
                                    offset = result.getNextOffset();
                                    hasMore = result.hasMore();
                                }
                            }
                        },
                        new ResultConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onError((Throwable) o);
                            }

                            public void onError(Throwable ex) throws Exception {
                                Logger.d(tag, "getPayBillList onError");
                                if (presenterRef.get() != null) {
                                    // The error path leaves offset and hasMore untouched, so the
                                    // next call requests the same page again.
                                    presenterRef.get().getLifecycleProvider2();
                                }
                            }
                        });
    }

}
