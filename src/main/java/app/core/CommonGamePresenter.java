/*
 * Sends three chat-room multi-game requests through ChatRoomGameBiz: applying to join a game,
 * watching a game, and fetching a game's result. Each runs its call on the computation scheduler,
 * observes on the main scheduler, and handles the outcome in two ResultConsumer callbacks. Join
 * and watch answer only with toasts and logs, while the fetched result goes to a
 * ChatRoomGameResultListener held by weak reference. The Disposable from each subscribe is
 * dropped, so a request cannot be cancelled from here.
 */
package app.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.multigame.base.BaseMultiGamePresenter;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class CommonGamePresenter extends BaseMultiGamePresenter {

    private static final String TAG = "CommonGamePresenter";

    /**
     * Weak, so this presenter does not keep the listener reachable; only getGameResult reads it.
     */
    private WeakReference<ChatRoomGameResultListener> viewRef2;

    public CommonGamePresenter(ChatRoomGameResultListener view) {
        super(view);
        this.viewRef2 = new WeakReference<>(view);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped. Only a
     * null result becomes an error. A result the server marked unsuccessful still reaches
     * onSuccess, which toasts its message when there is one and otherwise only logs.
     */
    @SuppressLint("CheckResult")
    public void applyJoinGame(String roomId, String gameId) {
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult result = ChatRoomGameBiz.applyJoinGame(roomId, gameId);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }

        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(@NonNull PbResult pbResult) throws Exception {
                        if (pbResult.isSuccess()) {
                            Logger.w(TAG, "applyJoinGame onSuccess");
                            AppUtils.showToast(R.string.chatroom_multi_game_join_tip);
                        } else {
                            Logger.w(TAG, "applyJoinGame onFailure");
                            if (!TextUtils.isEmpty(pbResult.getMessage())) {
                                AppUtils.showToast((CharSequence) pbResult.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(@NonNull Throwable throwable) throws Exception {
                        Logger.w(TAG, "applyJoinGame onError");
                    }
                });
    }

    /**
     * Unlike applyJoinGame, an unsuccessful result is turned into an error here. The user
     * therefore sees the watch tip only on success, and every failure is only logged.
     */
    @SuppressLint("CheckResult")
    public void watchGame(String roomId, String gameId) {
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult result = ChatRoomGameBiz.watchGame(roomId, gameId);
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }

        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(@NonNull PbResult pbResult) throws Exception {
                        Logger.w(TAG, "watchGame onSuccess");
                        AppUtils.showToast(R.string.chatroom_multi_game_watch_tip);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(@NonNull Throwable throwable) throws Exception {
                        Logger.w(TAG, "watchGame onError");
                    }
                });
    }

    /**
     * Emits the result's data rather than the PbResult; the raw emitter cast lets the untyped
     * getData() value pass as GameResultData. The listener receives onGameResult with false as the
     * second argument, and only while it is still alive.
     */
    @SuppressLint("CheckResult")
    public void getGameResult(String roomId, String gameId) {
        Observable.create(new ObservableOnSubscribe<GameResultData>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GameResultData> emitter) throws Exception {
                PbResult result =  ChatRoomGameBiz.getGameResult(roomId, gameId);
                if (!emitter.isDisposed()) {
                    // A null or unsuccessful result becomes an error, which onFailure only logs,
                    // so the listener is not told.
                    if (result != null && result.isSuccess()) {
                        ((ObservableEmitter) emitter).onNext(result.getData());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onSuccess((GameResultData) o);
                    }

                    public void onSuccess(@NonNull GameResultData resultData) throws Exception {
                        Logger.w(TAG, "getGameResult onSuccess");
                        if (resultData != null && viewRef2 != null && viewRef2.get() != null) {
                            viewRef2.get().onGameResult(resultData, false);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    public void onFailure(@NonNull Throwable throwable) throws Exception {
                        Logger.w(TAG, "getGameResult onError");
                    }
                });
    }
}
