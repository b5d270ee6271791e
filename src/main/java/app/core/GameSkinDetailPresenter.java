/*
 * Drives the skin detail screen. useSkin, unlockSkin and shareSkin each wrap one request in an
 * RxJava Observable, observe the outcome on the main scheduler and pass it to a GameSkinDetailView
 * held through a WeakReference. Every callback that calls the view first checks that it has not
 * been collected. Sharing adds a mapping step that turns the ThirdPartyShareInfo reply into a
 * WebInfo or a PicInfo, and it records a GAME_SHARE_CLIENT event tagged with the list position
 * given to the constructor. useSkin and unlockSkin send nothing while AppUtils.isAvailable() is
 * false.
 */
package app.core;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.ShareApi;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.share.enums.ShareStyleEnum;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GameSkinDetailPresenter{

    private static final String TAG = "GameSkinDetailPresenter";
    /**
     * A weak reference, so the presenter does not keep the view alive.
     */
    private WeakReference<GameSkinDetailView> viewRef;
    /**
     * The list position, used only as the position field of the share statistics event.
     */
    private int position;

    public GameSkinDetailPresenter(GameSkinDetailView view, int position) {
        viewRef = new WeakReference<>(view);
        this.position = position;
    }

    @SuppressLint("CheckResult")
    public void useSkin(final int requestCode, final String gameId, final int skinId) {
        // Returns without sending anything when AppUtils.isAvailable() is false. shareSkin has no
        // such check.
        if(!AppUtils.isAvailable()){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                // The use request goes through GameShareManager.queryGameList with the same
                // requestCode, gameId and skinId.
                PbResult result = GameShareManager.getInstance().queryGameList(requestCode, gameId, skinId);
                // Emits only while the stream is still subscribed, so a disposed stream gets no
                // onNext or onComplete.
                if (!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleSuccess((PbResult) o);
                    }

                    public void handleSuccess(PbResult result) throws Exception {
                        // Only a successful result reaches the view, on the main scheduler. A
                        // failed result is dropped and a stream error is only logged, so the view
                        // never hears of a failed use.
                        if (result.isSuccess()) {
                            if (isViewAttached()) {
                                viewRef.get().onSkinUsed(result);
                            }
                        }
                    }
                }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable t) throws Exception {
                Logger.d(TAG, "useSkin onError");
            }
        });
    }

    @SuppressLint("CheckResult")
    public void unlockSkin(final int requestCode, final String gameId, final int skinId) {
        if(!AppUtils.isAvailable()){
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<UnlockNewSkinData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<UnlockNewSkinData>> emitter) throws Exception {
                // A null result from GameSkinApi.unlockSkin becomes a stream error, which the view
                // sees as onUnlockError.
                PbResult result = GameSkinApi.unlockSkin(requestCode, gameId, skinId);
                if (!emitter.isDisposed()) {
                    if (result != null){
                        emitter.onNext(result);
                        emitter.onComplete();
                    }else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PbResult) o);
                    }

                    // Three outcomes reach the view. Success passes the UnlockNewSkinData along
                    // with the same gameId and skinId. A failed result passes its code and message
                    // to onUnlockFailed. A null result or a thrown error calls onUnlockError.
                    public void handleResult(PbResult<UnlockNewSkinData> result) throws Exception {
                        if (isViewAttached()) {
                            if (result.isSuccess()) {
                                Logger.d(TAG, "unlockSkin success");
                                viewRef.get().onUnlockSuccess(result.getData(), gameId, skinId);
                            } else {
                                Logger.d(TAG, "unlockSkin failure");
                                viewRef.get().onUnlockFailed(result.getCode(), result.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Exception {
                        if (isViewAttached()) {
                            Logger.d(TAG, "unlockSkin error");
                            viewRef.get().onUnlockError();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void shareSkin(final int shareTo, final GameSkinInfo skinInfo){
        Observable.create(new ObservableOnSubscribe<PbResult<ThirdPartyShareInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<ThirdPartyShareInfo>> emitter) throws Exception {
                // Fetches the third-party share description for the skin's game id. A null reply
                // becomes a stream error and ends in onShareResult with a null ShareInfo.
                PbResult<ThirdPartyShareInfo> result = ShareApi.requestThirdPartyShareInfo(4, 2, skinInfo.getGameId(), "");
                if (!emitter.isDisposed()) {
                    if (result != null){
                        emitter.onNext(result);
                        emitter.onComplete();
                    }else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).j(new ResultMapper() {
            @Override
            public Object apply(Object o) throws Exception {
                return buildShareInfo((PbResult) o);
            }

            // Turns the share reply into one ShareInfo. A failed reply or missing data is an
            // error. Style one yields a WebInfo built from the reply's title, description and
            // urls. Style two asks GameShareManager for an image and yields a PicInfo with its
            // file path. Any other style is an error.
            public ObservableSource<ShareInfo> buildShareInfo(PbResult<ThirdPartyShareInfo> result) throws Exception {
                return Observable.create(new ObservableOnSubscribe<ShareInfo>(){

                    @Override
                    public void subscribe(ObservableEmitter<ShareInfo> emitter) throws Exception {
                        //分享失败
                        if (result == null || !result.isSuccess() || result.getData() == null){
                            emitter.onError(new Throwable());
                            return;
                        }
                        // After this point, the statistics report at the end runs in every branch,
                        // including the unknown-style error. For style two it may run before the
                        // image callback fires.
                        ThirdPartyShareInfo shareInfo = result.getData();
                        //组装分享数据
                        if (ShareStyleEnum.isStyleOne(shareInfo.style)) {
                            WebInfo webInfo = new WebInfo();
                            webInfo.setTitle(shareInfo.title);
                            webInfo.setDescription(shareInfo.description);
                            webInfo.setImageUrl(shareInfo.imageUrl);
                            webInfo.setActionUrl(shareInfo.actionUrl);
                            emitter.onNext(webInfo);
                            emitter.onComplete();
                        } else if (ShareStyleEnum.isStyleTwo(shareInfo.style)) {
                            // This branch emits only from the callback, so the stream waits until
                            // shareGameSkin reports success or failure.
                            GameShareManager.getInstance().shareGameSkin(result.getData(), skinInfo, new ShareUtils.ShareCallback() {
                                @Override
                                public void onSuccess(String filePath) {
                                    PicInfo picInfo = new PicInfo();
                                    picInfo.setImageUrl(filePath);
                                    emitter.onNext(picInfo);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailure() {
                                    emitter.onError(new Throwable());
                                }
                            });
                        }else {
                            emitter.onError(new Throwable());
                        }
                        //上报分享统计
                        reportShareStat(shareTo, shareInfo.key);
                    }
                });
            }
        }).c(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((ShareInfo) o);
            }

            // A non-null ShareInfo means the share content is ready. The error path below passes
            // null instead, which is how the view tells failure from success.
            public void handleResult(ShareInfo shareInfo) throws Exception {
                if (isViewAttached()){
                    viewRef.get().onShareResult(shareTo, shareInfo);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable t) throws Exception {
                if (isViewAttached()){
                    viewRef.get().onShareResult(shareTo, null);
                }
            }
        });
    }

    private boolean isViewAttached() {
        // True only while the weakly held view has not been collected.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 分享统计上报
     */
    private void reportShareStat(int shareTo, String key){
        // Every value is a string: type is fixed at "1", to is the shareTo target, key comes from
        // the share reply and position is the constructor value. For example, shareTo 2 at
        // position 5 gives to "2" and position "5".
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("to", String.valueOf(shareTo));
        params.put("key", key);
        params.put("position", String.valueOf(position));
        Statistics.trackEvent("GAME_SHARE_CLIENT", params);
    }
}
