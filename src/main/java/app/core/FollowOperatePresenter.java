/*
 * Runs two one-shot background calls against FollowManager for a weakly held view and hands each
 * non-null result to it on the main thread. queryFollowStatus passes the isFan result to
 * showStatus. unfollow calls getFollowPage with the view's hash code and the uid, then passes the
 * result to showResult. Both return early when the view is gone and bind their streams to the
 * view's lifecycle transformer.
 */
package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class FollowOperatePresenter {

    private WeakReference<FollowOperateView> viewRef;

    public FollowOperatePresenter(FollowOperateView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Needs an attached view before building the chain, since viewRef.get() supplies the lifecycle
     * transformer.
     */
    public void queryFollowStatus(final long uid) {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GenericResult<Boolean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GenericResult<Boolean>> emitter) throws Exception {
                GenericResult<Boolean> result = FollowManager.getInstance().isFan(uid);
                if (!emitter.isDisposed()) {
                    // A null result completes the stream without a value, so showStatus is not
                    // called and the view gets no signal.
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((GenericResult) o);
                    }

                    public void onResult(@NonNull GenericResult<Boolean> result) throws Exception {
                        if (isViewAttached()) {
                            viewRef.get().showStatus(result);
                        }
                    }
                });
    }

    /**
     * The uid is passed through unchanged; the view is sent along only as its hash code, never as
     * the object.
     */
    public void unfollow(final long uid) {
        if (!isViewAttached()) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                // Uses the view's hashCode read on the calling thread, after the attachment
                // check.
                PbResult result = FollowManager.getInstance().getFollowPage(viewHash, uid);
                if (!emitter.isDisposed()) {
                    // As with the status query, a null result leads to no call to showResult.
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((PbResult) o);
                    }

                    public void onResult(@NonNull PbResult result) throws Exception {
                        // Re-checked on delivery because the weak reference may have been cleared
                        // while the call ran.
                        if (isViewAttached()) {
                            viewRef.get().showResult(result);
                        }
                    }
                });
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
