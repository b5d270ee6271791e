/*
 * Runs blacklist calls for a weakly held FriendDataView: loadProfile calls
 * BlacklistManager.blockUser and loadContact calls unblockUser for a uid. Each runs in an RxJava
 * observable subscribed on the computation scheduler, observed on the main scheduler and composed
 * with the view's provideLifecycle transformer. The view gets a GenericResult, either the
 * manager's result or, on failure, one built with code -3 and the common response-null message.
 */
package app.core;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GenericResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class UserProfilePresenter {
    /**
     * Weak so a pending call does not keep the view alive; each delivery re-checks it.
     */
    private WeakReference<FriendDataView> viewRef = null;

    public UserProfilePresenter(FriendDataView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadProfile(long uid) {
        // Returned early because building the chain calls viewRef.get().provideLifecycle(), which
        // would throw on a collected view.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(
                new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult> e) throws Exception {
                        // If the emitter is disposed by the time the call returns, its outcome is
                        // dropped without any signal.
                        GenericResult result = BlacklistManager.getInstance().blockUser(uid);
                        if (!e.isDisposed()) {
                            // A null result becomes an error, routed to the second consumer.
                            if (result != null) {
                                e.onNext(result);
                                e.onComplete();
                            } else if (!e.isDisposed()) {
                                e.onError(new Throwable());
                            }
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
                        deliverProfile(result);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable throwable) throws Exception {
                        // Any error, from a null result or an exception thrown inside subscribe,
                        // maps to the same code -3 result; the throwable itself is discarded.
                        GenericResult result = new GenericResult<Object>();
                        result.setCode(-3);
                        result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                        deliverProfile(result);
                    }
                });
    }

    /**
     * Same flow as loadProfile but calls unblockUser and routes both outcomes through
     * deliverContact.
     */
    public void loadContact(long uid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(
                new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult> e) throws Exception {
                        GenericResult result = BlacklistManager.getInstance().unblockUser(uid);
                        if (!e.isDisposed()) {
                            if (result != null) {
                                e.onNext(result);
                                e.onComplete();
                            } else if (!e.isDisposed()) {
                                e.onError(new Throwable());
                            }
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
                        deliverContact(result);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable throwable) throws Exception {
                        // Same code -3 fallback as in loadProfile, delivered through
                        // deliverContact.
                        GenericResult result = new GenericResult<Object>();
                        result.setCode(-3);
                        result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                        deliverContact(result);
                    }
                });
    }

    /**
     * Re-checks the view on the main thread, since it may have been collected while the call ran.
     */
    private void deliverProfile(GenericResult result) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showResult2(result);
        }
    }

    private void deliverContact(GenericResult result) {
        if (viewRef != null && viewRef.get() != null) {
            // Both success and failure of loadContact reach the view through showError.
            viewRef.get().showError(result);
        }
    }
}
