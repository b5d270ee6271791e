/*
 * Fetches the share-link details for a game result from the server, and turns a rendered result
 * layout into a saved image that can be shared. Both flows do their blocking work off the main
 * thread and deliver results on the main thread. Each flow is bound to the lifecycle transformer
 * that the bridge supplies. The bridge is held weakly, so every callback reads it again and drops
 * the result once it has been collected. A failed or missing result reaches the bridge as null
 * rather than as a separate error call.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.ShareBiz;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.bridge.IGameShareLevelBridge;
import com.kwai.sogame.subbus.game.ui.GameShareRankLevelLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class GameShareRankLevelPresenter {

    /**
     * Subscription of the image share that is running. RxJava marks a lambda subscriber as
     * disposed once it completes or fails. Until then, doShareImage refuses to start another
     * share, so repeated taps during one save give a single callback.
     */
    private Disposable mShareDisposable = null;
    /**
     * Held weakly, so it can be cleared at any moment; this is why each use calls get() again and
     * checks it for null.
     */
    WeakReference<IGameShareLevelBridge> mBridge;

    public GameShareRankLevelPresenter(IGameShareLevelBridge iGameShareLevelBridge){
        mBridge = new WeakReference<>(iGameShareLevelBridge);
    }

    /**
     * 获取第三方分享链接的具体信息
     * @param gameId
     * @param targetId
     */
    public void getThirdPartyShareInfo(final String gameId, final String targetId){
        // Returns with no callback when the bridge is gone or gameId is null or empty; targetId is
        // not checked.
        if (mBridge == null || mBridge.get() == null || TextUtils.isEmpty(gameId)) {
            return;
        }
        // The request runs on the network scheduler and delivers on the main thread. It stops
        // through the bridge's lifecycle transformer, which is obtained here while the bridge is
        // known to be non-null.
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                // Blocking server call; the fixed arguments are passed through exactly as written.
                GlobalPBParseResponse response = ShareBiz.getThirdPartyShareInfo(9, 2, gameId, "",
                        0, targetId);
                // Emits nothing once downstream is disposed, for example when the lifecycle
                // binding ended while the request was in flight.
                if (!emitter.isDisposed()) {
                    if (response != null && response.isSuccess()){
                        emitter.onNext((ThirdPartyShareInfo)response.getData());
                        emitter.onComplete();
                    } else if (!emitter.isDisposed()){
                        // A null or unsuccessful response becomes an error, which the error
                        // consumer turns into a null share info.
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridge.get().myBindToLifecycle())
                .subscribe(new Consumer<ThirdPartyShareInfo>(){

                    @Override
                    public void accept(ThirdPartyShareInfo info) throws Exception {
                        // Reads the weak reference again because the bridge may have been
                        // collected between subscribing and delivery.
                        IGameShareLevelBridge bridge = mBridge.get();
                        if (bridge != null){
                            bridge.onGetThirdPartyShareInfo(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        IGameShareLevelBridge bridge = mBridge.get();
                        if (bridge != null){
                            // Failure is reported through the same callback as success, with null
                            // as the info.
                            bridge.onGetThirdPartyShareInfo(null);
                        }
                    }
                });
    }

    /**
     * 分享成绩图片
     * @param shareRankLevelLayout
     * @param platform
     */
    public void doShareImage(final GameShareRankLevelLayout shareRankLevelLayout, final int platform){
        // With no bridge or no layout to capture, the method returns and no callback fires.
        if (mBridge == null || mBridge.get() == null || shareRankLevelLayout == null) {
            return;
        }
        // A share is still in progress, so this request is dropped rather than queued.
        if (mShareDisposable != null && !mShareDisposable.isDisposed()){
            return;
        }
        // The layout is captured synchronously on the calling thread before any background work. A
        // null or recycled bitmap is reported at once as a null pic info for this platform.
        final Bitmap bitmap = ShareUtils.convertViewToBitmap(shareRankLevelLayout);
        if (bitmap == null || bitmap.isRecycled()) {
            IGameShareLevelBridge bridge = mBridge.get();
            if (bridge != null){
                bridge.onGetSharePicInfo(null, platform);
            }
            return;
        }
        // The returned Disposable is stored so the guard above can see an unfinished share.
        // Writing the image runs on the IO scheduler.
        mShareDisposable = Observable.create(new ObservableOnSubscribe<PicInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PicInfo> emitter) throws Exception {
                PicInfo picInfo = new PicInfo();
                // Turns the captured bitmap into a stored image path. If this throws, the error
                // consumer reports a null pic info.
                String imagePath = shareRankLevelLayout.getViewBitmapPath(bitmap);
                picInfo.setImageUrl(imagePath);

                if (!emitter.isDisposed()) {
                    emitter.onNext(picInfo);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(mBridge.get().myBindToLifecycle())
                .subscribe(new Consumer<PicInfo>() {
                    @Override
                    public void accept(PicInfo picInfo) throws Exception {
                        IGameShareLevelBridge bridge = mBridge.get();
                        if (bridge != null) {
                            // platform is handed back unchanged, so the bridge knows which share
                            // target this image is meant for.
                            bridge.onGetSharePicInfo(picInfo, platform);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        IGameShareLevelBridge bridge = mBridge.get();
                        if (bridge != null) {
                            bridge.onGetSharePicInfo(null, platform);
                        }
                    }
                });

    }
}
