/*
 * Handles draw-and-guess game requests for a weakly held DrawGameView: rule text, share info,
 * ready state and game status. It extends BaseMultiGamePresenter, overrides loadShareInfo and
 * checkAnswer, and keeps its own reference typed as DrawGameView so that it can reach the
 * draw-game view methods. Each method runs a blocking call on the computation scheduler and
 * interprets the result in a main-thread consumer that re-checks the view. The consumers pass null
 * to the view when data is missing, so one view method covers both success and failure.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.PushManager2;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseMultiGamePresenter;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.RuleGetResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class DrawGuessPresenter extends BaseMultiGamePresenter {
    private static final String TAG = "DrawGuessPresenter";
    /**
     * Kept separately from the reference held by the base class and typed as DrawGameView; every
     * callback checks it before use.
     */
    private WeakReference<DrawGameView> viewRef4;

    public DrawGuessPresenter(DrawGameView view) {
        super(view);
        this.viewRef4 = new WeakReference<>(view);
    }

    /**
     * Fetches the rule text and passes it to showMessage, or passes null when the result or its
     * data is missing.
     */
    public void loadRule() {
        if (viewRef4 == null || viewRef4.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<RuleGetResult>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<RuleGetResult>> emitter) throws Exception {
                final PbResult<RuleGetResult> result = DrawGuessBiz.fetchRule();
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef4.get().getRxLifecycle())
                .subscribe(new ResultConsumer<PbResult<RuleGetResult>>() {
                    @Override
                    public void accept(PbResult<RuleGetResult> result) throws Exception {
                        if (viewRef4 == null || viewRef4.get() == null) {
                            return;
                        }
                        // Stays null when the result is missing, and the view is still called with
                        // that null.
                        String rule = null;
                        if (result != null && result.getData() != null) {
                            rule = result.getData().rule;
                        } else {
                            Logger.e(TAG, "getRule Empty!");
                        }
                        viewRef4.get().showMessage(rule);
                    }
                });
    }

    /**
     * Looks up share info for a non-empty key through PushManager2 and delivers it to
     * onShareInfoLoaded, or delivers null on failure.
     */
    @Override
    public void loadShareInfo(final String shareKey) {
        // TextUtils.isEmpty covers both a null key and an empty key, so neither starts any work.
        if (viewRef4 == null || viewRef4.get() == null || TextUtils.isEmpty(shareKey)) {
            return;
        }
        // This chain has no lifecycle compose step; delivery is guarded only by the weak-reference
        // checks in the consumers.
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo thirdPartyShareInfo = PushManager2.getInstance().getShareInfoByKey(shareKey);
                if (!emitter.isDisposed()) {
                    if (thirdPartyShareInfo != null) {
                        emitter.onNext(thirdPartyShareInfo);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("can not get share info!"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo info) throws Exception {
                        if (viewRef4 == null || viewRef4.get() == null) {
                            return;
                        }
                        viewRef4.get().onShareInfoLoaded(info);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef4 == null || viewRef4.get() == null) {
                            return;
                        }
                        // The exception is logged only while the view is still present, and null
                        // then tells the view that no share info is available.
                        Logger.logException(TAG, throwable);
                        viewRef4.get().onShareInfoLoaded(null);
                    }
                });
    }

    /**
     * Either marks the player ready or cancels readiness in the given room, and reports the
     * resulting state through onReadyChanged. The correctAnswerId value is passed unchanged as the
     * second argument to both calls.
     */
    @Override
    public void checkAnswer(final String roomId, final String correctAnswerId, final boolean ready) {
        if (viewRef4 == null || viewRef4.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult result;
                if (ready) {
                    result = ChatRoomGameBiz.readyGame(roomId, correctAnswerId);
                } else {
                    result = ChatRoomGameBiz.cancelReadyGame(roomId, correctAnswerId);
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef4.get().getRxLifecycle())
                .subscribe(new ResultConsumer<PbResult>() {
                    @Override
                    public void accept(PbResult result) throws Exception {
                        if (viewRef4 == null || viewRef4.get() == null) {
                            return;
                        }
                        boolean isSuccess = result != null && result.isSuccess();
                        // A successful request means the requested state took effect, and a failed
                        // one leaves the previous state. For example, ready=false with a failed
                        // cancel gives true, and ready=true with a failed request gives false.
                        boolean isReady = ready ? isSuccess : !isSuccess;
                        viewRef4.get().onReadyChanged(isReady);
                    }
                });
    }

    /**
     * Syncs the status of gameId and passes its data to showGameStatus, or null when the data is
     * missing.
     */
    public void loadGameStatus(final String gameId) {
        if (viewRef4 == null || viewRef4.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<GameStatData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GameStatData>> emitter) throws Exception {
                final PbResult<GameStatData> result = DrawGuessBiz.syncGameStatus(gameId);
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef4.get().getRxLifecycle())
                .subscribe(new ResultConsumer<PbResult<GameStatData>>() {
                    @Override
                    public void accept(PbResult<GameStatData> result) throws Exception {
                        if (viewRef4 == null || viewRef4.get() == null) {
                            return;
                        }
                        // A missing result or missing data sends null to the view and logs an
                        // error.
                        if (result != null && result.getData() != null) {
                            viewRef4.get().showGameStatus(result.getData());
                        } else {
                            viewRef4.get().showGameStatus(null);
                            Logger.e(TAG, "syncGameStatus error!");
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef4 == null || viewRef4.get() == null) {
                            return;
                        }
                        // Thrown errors also send null, so the view handles every failure through
                        // the same call.
                        viewRef4.get().showGameStatus(null);
                        Logger.logException(TAG, throwable);
                    }
                });
    }
}
