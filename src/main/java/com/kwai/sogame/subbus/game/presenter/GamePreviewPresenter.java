/*
 * Fetches preview data for one game on the network scheduler and hands its five fields, on the
 * main thread, to a view bridge held through a weak reference. An empty game id is logged and
 * dropped without any callback. An invalid response reaches the view as five nulls, and a
 * collected bridge gets nothing.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.bridge.IGamePreviewBridge;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GamePreviewResponseData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class GamePreviewPresenter{

    private static final String TAG = "GamePreviewPresenter";

    /**
     * Weak so that the outstanding request does not keep the view alive; it is null-checked before
     * every use.
     */
    WeakReference<IGamePreviewBridge> iGamePreviewBridgeWR;

    public GamePreviewPresenter(IGamePreviewBridge bridge){
        iGamePreviewBridgeWR = new WeakReference<>(bridge);
    }

    @SuppressLint("CheckResult")
    public void requsetGamePreview(final String gameId){
        // Returns before touching the bridge, so the view gets no callback at all for an empty id.
        if (TextUtils.isEmpty(gameId)){
            MyLog.e(TAG, "requsetGamePreview -- gameId is empty!");
            return;
        }
        if (iGamePreviewBridgeWR == null || iGamePreviewBridgeWR.get() == null)
            return;
        Observable.create(new ObservableOnSubscribe<GamePreviewResponseData>() {
            @Override
            public void subscribe(ObservableEmitter<GamePreviewResponseData> emitter) throws Exception {
                // The response is a raw GlobalPBParseResponse, so getData() is cast below to
                // GamePreviewResponseData.
                GlobalPBParseResponse resp = GameBiz.getGamePreview(gameId);
                if (!emitter.isDisposed()) {
                    // A failed or data-less response becomes an error, which the second consumer
                    // turns into an all-null callback.
                    if (resp != null && resp.isSuccess() && resp.getData() != null) {
                        emitter.onNext((GamePreviewResponseData)resp.getData());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new RuntimeException("requsetGamePreview response invalid!"));
                    }
                }
            }
        })
        .subscribeOn(RxHelper.getNetworkScheduler())
        .observeOn(RxHelper.getMainThreadScheduler())
        .compose(iGamePreviewBridgeWR.get().bindUntilEvent())
        .subscribe(new Consumer<GamePreviewResponseData>(){

            @Override
            public void accept(GamePreviewResponseData gamePreviewResponseData) throws Exception {
                // The bridge may have been collected during the network call, so it is checked
                // again on the main thread.
                if (iGamePreviewBridgeWR == null || iGamePreviewBridgeWR.get() == null)
                    return;
                iGamePreviewBridgeWR.get().onFetchGamePreview(gamePreviewResponseData.preview, gamePreviewResponseData.skin, gamePreviewResponseData.gloryItem, gamePreviewResponseData.imgBgUrl, gamePreviewResponseData.webpBgUrl);
            }
        }, new Consumer<Throwable>(){
            @Override public void accept(Throwable e) throws Exception {
                // Logged with TAG before the bridge check so the failure is kept even if the view
                // is gone.
                MyLog.e(TAG, e.getMessage());
                if (iGamePreviewBridgeWR == null || iGamePreviewBridgeWR.get() == null)
                    return;
                iGamePreviewBridgeWR.get().onFetchGamePreview(null, null, null, null, null);
            }
        });
    }
}
