/*
 * Runs follow and unfollow requests in the background and passes each result to an ActionCountView
 * held only through a weak reference. Each request calls FollowManager on the computation
 * scheduler and delivers on the main scheduler. It is tied to the view's lifecycle through
 * provideLifecycle. Liveness is checked before starting and again when the result arrives, so a
 * view that has been collected gets no callback.
 */
package app.core;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class WeakFollowHelper {

    /**
     * The weak reference lets the view be collected while a request is still running.
     */
    private WeakReference<ActionCountView> callbackRef;

    public WeakFollowHelper(ActionCountView callback) {
        callbackRef = new WeakReference<>(callback);
    }

    /**
     * Uses the view's hashCode as the listener id sent to FollowManager.
     */
    public void loadRelation(final long uid, final int followFlag, final String statisticsPage) {
        if (isCallbackAlive()) {
            fetchRelation(callbackRef.get().hashCode(), uid, followFlag, statisticsPage);
        }
    }

    public void fetchRelation(final int listenerId, final long uid, final int followFlag, final String statisticsPage) {
        if (!isCallbackAlive()) {
            return;
        }
        // A null result is not emitted, but the stream still completes unless it was already
        // disposed.
        Observable.create(new ObservableOnSubscribe<PacketResult<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
                PacketResult<Integer> result = FollowManager.getInstance()
                        .followUserWithRelation(listenerId, uid, followFlag, statisticsPage);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(callbackRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Casts the untyped value back to the PacketResult that the source emits.
                        onResult((PacketResult<Integer>) o);
                    }

                    public void onResult(@NonNull PacketResult<Integer> result) throws Exception {
                        // Checks again on the main thread, because the view may have been
                        // collected during the request.
                        if (isCallbackAlive()) {
                            callbackRef.get().queryCount(result, uid);
                        }
                    }
                });
    }

    /**
     * Same flow as fetchRelation, but it cancels the follow of userId and passes the result to
     * showCount.
     */
    public void loadFollowFlag(final long userId) {
        if (!isCallbackAlive()) {
            return;
        }
        // The id is captured before the background work begins, while the view is known to be
        // alive.
        final int listenerId = callbackRef.get().hashCode();
        Observable.create(new ObservableOnSubscribe<PacketResult<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
                PacketResult<Integer> result = FollowManager.getInstance()
                        .cancelFollowUserWithResult(listenerId, userId, true);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(callbackRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((PacketResult<Integer>) o);
                    }

                    public void onResult(@NonNull PacketResult<Integer> result) throws Exception {
                        if (isCallbackAlive()) {
                            // Sends the result to showCount without the uid, unlike queryCount in
                            // fetchRelation.
                            callbackRef.get().showCount(result);
                        }
                    }
                });
    }

    private boolean isCallbackAlive() {
        // Covers both a null reference field and a referent that has already been collected.
        return callbackRef != null && callbackRef.get() != null;
    }
}
