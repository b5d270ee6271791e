/*
 * Fetches draw-and-guess game status for a room off the main thread and hands it to a weakly held
 * bridge. syncGameStatus runs DrawGuessBiz.syncGameStatus on the network scheduler, switches to
 * the main-thread scheduler, then calls the bridge's onSyncGameStatus with the data or null. The
 * presenter holds the bridge only through a WeakReference, so it does not keep the bridge alive,
 * and both entry and delivery return quietly once the bridge is gone.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.prsenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogLevelControl;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessBiz;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * 兼容你画我猜
 */
public class CompatibleDrawGuessPresenter {

    private static final String TAG = "CompatibleDrawGuessPresenter";

    /**
     * Checked before the request and again on delivery, because the bridge can be collected while
     * the request is in flight.
     */
    WeakReference<ICompatibleDrawGuessBridge> mBridgeWr;

    public CompatibleDrawGuessPresenter(ICompatibleDrawGuessBridge bridge) {
        mBridgeWr = new WeakReference<>(bridge);
    }

    @SuppressLint("CheckResult")
    public void syncGameStatus(final String roomId) {
        if (mBridgeWr == null || mBridgeWr.get() == null) {
            return;
        }
        if (LogLevelControlManager.enableDebugLog(ChatRoomLogLevelControl.getName())) {
            MyLog.d(TAG, "syncGameStatus roomId=" + roomId);
        }
        // The Disposable is discarded, hence the CheckResult suppression, so the request cannot be
        // cancelled and runs to the end even if the bridge is gone.
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GameStatusInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<GameStatusInfo>> emitter) throws Exception {
                GlobalPBParseResponse<GameStatusInfo> response = DrawGuessBiz.syncGameStatus(roomId);
                // Skips emission if the subscriber was disposed while the blocking call ran.
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse<GameStatusInfo>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<GameStatusInfo> response) throws Exception {
                        if (mBridgeWr == null || mBridgeWr.get() == null) {
                            return;
                        }
                        // A null response and a response without data both reach the bridge as
                        // null, so implementations must handle null.
                        if (response != null && response.getData() != null) {
                            mBridgeWr.get().onSyncGameStatus(response.getData());
                        } else {
                            mBridgeWr.get().onSyncGameStatus(null);
                            MyLog.e(TAG, "syncGameStatus null!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A thrown request error is only logged; the bridge is not called at all in
                    // this case.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(TAG, "syncGameStatus error!");
                    }
                });
    }
}
