/*
 * Fetches a room's draw-game status with DrawGuessBiz.syncGameStatus and hands it to a
 * DrawGameStatusListener held by weak reference. It extends no presenter base class, and its
 * stream is bound to no lifecycle. The success callback therefore re-reads the reference and drops
 * the result once the listener is gone.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogControl;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class CompatibleDrawGuessPresenter {

    private static final String TAG = "CompatibleDrawGuessPresenter";

    private WeakReference<DrawGameStatusListener> viewRef;

    public CompatibleDrawGuessPresenter(DrawGameStatusListener view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 同步游戏状态信息。
     */
    @SuppressLint("CheckResult")
    public void syncGameStatus(String roomId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The room id is logged only when the chat-room trace flag is enabled.
        if (TraceFlagRegistry.isEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.i(TAG, "syncGameStatus roomId=" + roomId);
        }
        Observable.create(new ObservableOnSubscribe<PbResult<GameStatData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<GameStatData>> emitter) throws Exception {
                PbResult<GameStatData> pbResult = DrawGuessBiz.syncGameStatus(roomId);
                // A null result is still emitted, and RxJava 2 turns it into an error. The
                // listener therefore gets onGameStatus(null) only for a non-null result whose data
                // is missing.
                if (!emitter.isDisposed()) {
                    emitter.onNext(pbResult);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((PbResult) o);
                    }

                    public void onSuccess(PbResult<GameStatData> statData) throws Exception {
                        DrawGameStatusListener view = viewRef == null ? null : viewRef.get();
                        if (view == null) {
                            return;
                        }
                        if (statData != null && statData.getData() != null) {
                            view.onGameStatus(statData.getData());
                        } else {
                            view.onGameStatus(null);
                            Logger.e(TAG, "syncGameStatus null!");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onFailure((Throwable) o);
                    }

                    // Errors, including the one raised for a null result, are only logged; the
                    // listener is not called.
                    public void onFailure(Throwable throwable) throws Exception {
                        Logger.e(TAG, "syncGameStatus error!");
                    }
                });
    }
}
