/*
 * Runs two friend-cache calls for a weakly held StringDataView: loadRemark passes a uid and remark
 * text to FriendCacheManager.updateRemark, and loadUserInfo passes a uid to removeFriend. Each
 * call runs in an RxJava observable subscribed on the computation scheduler, observed on the main
 * scheduler and composed with the view's provideLifecycle transformer. A non-null result goes to
 * the view; a null result or a thrown exception becomes a GenericResult with code -3 and the
 * common response-null message. Remark outcomes go to showStringResult and removal outcomes to
 * showResult.
 */
package app.core;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GenericResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class UserRemarkPresenter {
    /**
     * Weak so a pending call does not keep the view alive.
     */
    private WeakReference<StringDataView> viewRef = null;

    public UserRemarkPresenter(StringDataView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadRemark(long uid, String remark) {
        // Returned early because the chain calls viewRef.get().provideLifecycle(), which would
        // throw on a collected view.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(
                new ObservableOnSubscribe<GenericResult<String>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult<String>> e) throws Exception {
                        GenericResult<String> result = FriendCacheManager.getInstance().updateRemark(uid, remark);
                        // The disposal check is folded into this condition; a disposed emitter
                        // with a result falls to the else branch, whose own check keeps it silent.
                        if (result != null && !e.isDisposed()) {
                            e.onNext(result);
                            e.onComplete();
                        } else if (!e.isDisposed()) {
                            e.onError(new Throwable());
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((GenericResult) o);
                    }

                    public void onResult(@NonNull GenericResult<String> result) throws Exception {
                        deliverRemark(result);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable throwable) throws Exception {
                        // Typed as GenericResult<String> to fit deliverRemark; the original
                        // throwable is discarded.
                        GenericResult<String> result = new GenericResult<String>();
                        result.setCode(-3);
                        result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                        deliverRemark(result);
                    }
                });
    }

    /**
     * Same flow as loadRemark but calls removeFriend for the uid and delivers through
     * deliverUserInfo.
     */
    public void loadUserInfo(long uid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(
                new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult> e) throws Exception {
                        GenericResult result = FriendCacheManager.getInstance().removeFriend(uid);
                        if (result != null && !e.isDisposed()) {
                            e.onNext(result);
                            e.onComplete();
                        } else if (!e.isDisposed()) {
                            e.onError(new Throwable());
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((GenericResult) o);
                    }

                    public void onResult(@NonNull GenericResult result) throws Exception {
                        deliverUserInfo(result);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable throwable) throws Exception {
                        // Same code -3 fallback, untyped here because deliverUserInfo takes a raw
                        // GenericResult.
                        GenericResult result = new GenericResult<Object>();
                        result.setCode(-3);
                        result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                        deliverUserInfo(result);
                    }
                });
    }

    /**
     * Re-checks the view, which may have been collected while the cache call ran.
     */
    private void deliverRemark(GenericResult<String> result) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showStringResult(result);
        }
    }

    private void deliverUserInfo(GenericResult result) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showResult(result);
        }
    }
}
