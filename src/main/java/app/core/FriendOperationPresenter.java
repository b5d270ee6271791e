/*
 * Sends a friend request off the main thread and reports the outcome to a weakly held view.
 * sendRequest wraps the FriendCacheManager call in an Observable that runs on the computation
 * scheduler and is observed on the main scheduler. The subscription is bound to the view's
 * lifecycle when the view supplies one. Success and failure both end in the view's onAddResult,
 * with a failure sent as a synthetic result carrying code -3 and a localized message.
 */
package app.core;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.CommonResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class FriendOperationPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive; callbacks check that it is
     * still set.
     */
    private WeakReference<FriendOperationView> viewRef = null;

    public FriendOperationPresenter(FriendOperationView view) {
        viewRef = new WeakReference<FriendOperationView>(view);
    }

    public void sendRequest(final long targetUid, final long sourceId, final int source) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable<CommonResult<Long>> observable =
                Observable.create(new ObservableOnSubscribe<CommonResult<Long>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CommonResult<Long>> e) throws Exception {
                CommonResult<Long> result = FriendCacheManager.getInstance().sendFriendRequest(
                        targetUid, sourceId, source);
                // A null result becomes an error, so the view still receives a failure result.
                if (result != null && !e.isDisposed()) {
                    e.onNext(result);
                    e.onComplete();
                } else {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler());
        // Without a lifecycle provider, the subscription is not tied to the view and runs until it
        // completes.
        if (viewRef.get().getLifecycleProvider() != null) {
            observable = observable.compose(viewRef.get().getLifecycleProvider());
        }
        observable.subscribe(new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onResult((CommonResult) o);
            }

            public void onResult(@NonNull CommonResult<Long> result) throws Exception {
                deliverResult(result);
            }
        }, new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(@NonNull Throwable throwable) throws Exception {
                // Any error, including the null-result case above, is turned into a result that
                // the view handles like a server reply.
                CommonResult<Long> result = new CommonResult<>();
                result.setCode(-3);
                result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                deliverResult(result);
            }
        });
    }

    private void deliverResult(final CommonResult<Long> result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onAddResult(result);
    }

    /**
     * Forwards a result to the view's onDeleteResult while the view is still alive.
     */
    private void deliverFailure(final CommonResult result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onDeleteResult(result);
    }
}
