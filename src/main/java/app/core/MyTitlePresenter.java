/*
 * Loads the current user's rank titles and turns a title on or off through GameRankApi. Each
 * request runs in an RxJava Observable and reports back to a GameTitleView, held through a weak
 * reference, on the main scheduler. Each public method returns early when the view is gone, and
 * each callback checks the reference again before touching the view. A successful title load also
 * clears a badge through a thread pool.
 */
package app.core;

import android.annotation.SuppressLint;
import android.support.annotation.AnyThread;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.UserRankTitles;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MyTitlePresenter {

    private WeakReference<GameTitleView> viewRef;

    public MyTitlePresenter(GameTitleView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Fetches the titles and passes them to onMyTitleLoaded. Any failure, including a missing data
     * payload, reaches the view as onMyTitleLoaded(null).
     */
    @SuppressLint("CheckResult")
    public void loadMyTitle() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserRankTitles>() {
            @Override
            public void subscribe(ObservableEmitter<UserRankTitles> emitter) throws Exception {
                PbResult result = GameRankApi.requestUserRankTitle();
                // When the emitter is disposed, the request result is dropped: there is no badge
                // refresh and no callback.
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        // The badge is cleared before emitting, so it is cleared even if the view
                        // is gone by the time the result reaches the main scheduler.
                        refreshBadge();
                        ((ObservableEmitter) emitter).onNext(result.getData());
                    } else {
                        emitter.onError(new RuntimeException("get My title failed!"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((UserRankTitles) o);
                    }

                    public void handleResult(UserRankTitles userRankTitles) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onMyTitleLoaded(userRankTitles);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        // Only the message is logged, not the stack trace.
                        Logger.e(throwable.getMessage());
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onMyTitleLoaded(null);
                        }
                    }
                });
    }

    /**
     * Calls GameRankApi.useUserTitle for the given uid. A null or failed result is emitted as
     * false rather than as an error, so the view hears only about success, through
     * onTitleUsed(uid).
     */
    @SuppressLint("CheckResult")
    public void verifyTitle(final long uid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                GenericResult result = GameRankApi.useUserTitle(uid);
                boolean isSuccess = result != null && result.isSuccess();
                if (!emitter.isDisposed()) {
                    emitter.onNext(isSuccess);
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean isVerified) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            // A false value ends here with no callback and no log.
                            if (isVerified) {
                                viewRef.get().onTitleUsed(uid);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    // Reached only if the request itself throws, since a failed result arrives as
                    // false.
                    public void handleResult(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Calls GameRankApi.unuseUserTitle and tells the view through onTitleUnused only on success.
     * As in verifyTitle, a failed result produces no callback and no log.
     */
    @SuppressLint("CheckResult")
    public void checkPendingTitle() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                GenericResult result = GameRankApi.unuseUserTitle();
                boolean isSuccess = result != null && result.isSuccess();
                if (!emitter.isDisposed()) {
                    emitter.onNext(isSuccess);
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindToLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean isPending) throws Exception {
                        if (viewRef != null && viewRef.get() != null) {
                            if (isPending) {
                                viewRef.get().onTitleUnused();
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Throwable) o);
                    }

                    public void handleResult(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * The clear is passed to ThreadPoolManager.executeLong as a lambda instead of running inline.
     */
    @AnyThread
    private void refreshBadge() {
        ThreadPoolManager.executeLong(() -> BadgeManager.getInstance().clearBadge(2));
    }

}
