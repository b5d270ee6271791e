/*
 * Drives a skin detail view: it applies a skin, unlocks a skin and builds share content for a
 * skin. Each server call runs on the network scheduler, and its result is handed to the bridge on
 * the main thread. The bridge is held only through a weak reference, and every callback that
 * touches it checks isValid first, so results that arrive after the bridge is gone are dropped.
 * The from value given at construction is sent as the position attribute of each share statistic.
 */
package com.kwai.sogame.subbus.game.skin.presenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.ShareBiz;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.share.enums.ShareStyleEnum;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.skin.biz.GameSkinBiz;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinUnlockResult;
import com.kwai.sogame.subbus.game.skin.event.UseSkinSuccEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@SuppressWarnings("Convert2Lambda")
public class GameSkinDetailPresenter {

    private static final String TAG = "GameSkinDetailPresenter";

    /**
     * The referent can be collected at any moment, which is why each use goes through isValid
     * right before get().
     */
    WeakReference<IGameSkinDetailBridge> weakReference;
    /**
     * Copied into the position attribute by addSharePoint; it is not used anywhere else.
     */
    private int from;

    public GameSkinDetailPresenter(IGameSkinDetailBridge detailBridge, int from) {
        weakReference = new WeakReference<>(detailBridge);
        this.from = from;
    }

    /**
     * Returns at once when the network check fails (that check shows its own toast). Otherwise the
     * request runs off the main thread and only a successful response reaches the bridge.
     */
    @SuppressLint("CheckResult")
    public void useSkin(final int activityUnicode, final String gameId, final int skinId) {
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
                @Override
                public void subscribe(ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                    GlobalPBParseResponse globalPBParseResponse = GameExtraInternalMgr.getInstance().useSkin(activityUnicode, gameId,skinId,true);
                    // Nothing is emitted once the subscriber has disposed, so a late server reply
                    // goes nowhere.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(globalPBParseResponse);
                        emitter.onComplete();
                    }
                }
            }
        ).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .subscribe(new Consumer<GlobalPBParseResponse>() {
                @Override
                public void accept(GlobalPBParseResponse response) throws Exception {
                    // A failed response gets no callback at all, and errors are only logged, so
                    // the bridge hears from this method only on success.
                    if (response.isSuccess() && isValid()) {
                        weakReference.get().useSkinSuc(response);
                        // The event carries the gameId and skinId so listeners outside this
                        // presenter can learn which skin is now in use.
                        EventBusProxy.post(new UseSkinSuccEvent(gameId, skinId));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MyLog.w(TAG, "useSkin onError");
                }
            });
    }

    /**
     * Has three outcomes for the bridge: a successful response calls unlockSkinSuccess with the
     * data and ids, a server-side failure calls unlockSkinFailure with its code and message, and a
     * null response or a thrown exception calls unlockSkinError.
     */
    @SuppressLint("CheckResult")
    public void unlockSkin(final int activityUnicode, final String gameId, final int skinId) {
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<GameSkinUnlockResult>>() {
                @Override
                public void subscribe(ObservableEmitter<GlobalPBParseResponse<GameSkinUnlockResult>> emitter) throws Exception {
                    GlobalPBParseResponse<GameSkinUnlockResult> globalPBParseResponse = GameSkinBiz.unlockSkin(activityUnicode, gameId, skinId);
                    if (!emitter.isDisposed()) {
                        if(globalPBParseResponse != null) {
                            emitter.onNext(globalPBParseResponse);
                            emitter.onComplete();
                        } else {
                            // A null response is turned into an error because RxJava 2 does not
                            // allow null in onNext, and this routes it to unlockSkinError.
                            emitter.onError(new Throwable());
                        }

                    }
                }
            }
        ).subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .subscribe(new Consumer<GlobalPBParseResponse<GameSkinUnlockResult>>() {
                @Override
                public void accept(GlobalPBParseResponse<GameSkinUnlockResult> response) throws Exception {
                    if(isValid()) {
                        if (response.isSuccess()) {
                            MyLog.w(TAG, "unlockSkin success");
                            weakReference.get().unlockSkinSuccess(response.getData(), gameId, skinId);
                        } else {
                            MyLog.w(TAG, "unlockSkin failure");
                            weakReference.get().unlockSkinFailure(response.getErrorCode(), response.getMsg());
                        }
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if(isValid()) {
                        MyLog.w(TAG, "unlockSkin error");
                        weakReference.get().unlockSkinError();
                    }
                }
            });
    }

    /**
     * Always ends in a single share call on the bridge while it is still valid. That call carries
     * a ShareInfo on success or null on any failure, so the bridge must handle null.
     */
    @SuppressLint("CheckResult")
    public void getShareInfo(final int platform, final GameSkinInfo info) {
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<ThirdPartyShareInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<ThirdPartyShareInfo>> emitter) throws Exception {
                // Only the skin's game id varies between calls here; the other arguments are
                // fixed.
                GlobalPBParseResponse<ThirdPartyShareInfo> response = ShareBiz.getThirdPartyShareInfo(4, 2, info.getGameId(), "");
                if (!emitter.isDisposed()) {
                    if(response != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).flatMap(new Function<GlobalPBParseResponse<ThirdPartyShareInfo>, ObservableSource<ShareInfo>>() {
            @Override
            public ObservableSource<ShareInfo> apply(final GlobalPBParseResponse<ThirdPartyShareInfo> response) throws Exception {
                return Observable.create(new ObservableOnSubscribe<ShareInfo>() {
                    @Override
                    public void subscribe(final ObservableEmitter<ShareInfo> emitter) throws Exception {
                        // Once the data passes this check, the share statistic is recorded for
                        // every style, including an unknown style and before a picture has
                        // finished.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            ThirdPartyShareInfo data = response.getData();
                            // For a web share, the title, content, image and share url are copied
                            // straight into the WebInfo.
                            if(ShareStyleEnum.isWebShare(data.shareStyle)) {
                                WebInfo webInfo = new WebInfo();
                                webInfo.setTitle(data.title);
                                webInfo.setDescription(data.content);
                                webInfo.setImageUrl(data.image);
                                webInfo.setActionUrl(data.shareUrl);
                                emitter.onNext(webInfo);
                                emitter.onComplete();
                            } else if(ShareStyleEnum.isPicShare(data.shareStyle)) {
                                // For a picture share, the image is produced from the response
                                // data plus the skin info. Only the returned saveUrl is placed in
                                // the PicInfo, and a failure becomes an error.
                                GameExtraInternalMgr.getInstance().getGameSkinShareInfoEnhance(response.getData(),info , new ShareUtils.OnShareImageListener() {
                                    @Override
                                    public void onSuccess(String saveUrl) {
                                        PicInfo shareInfo = new PicInfo();
                                        shareInfo.setImageUrl(saveUrl);
                                        emitter.onNext(shareInfo);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFail() {
                                        emitter.onError(new Throwable());
                                    }
                                });
                            } else {
                                // Any style that is neither web nor picture is treated as a
                                // failure.
                                emitter.onError(new Throwable());
                            }
                            //add statistic
                            addSharePoint(platform, data.shareKey);
                        } else {
                            emitter.onError(new Throwable());
                        }
                    }
                });
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<ShareInfo>() {
            @Override
            public void accept(ShareInfo shareInfo) throws Exception {
                if(isValid()) {
                    weakReference.get().share(platform, shareInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(isValid()) {
                    // The null ShareInfo covers a null or failed response, missing data, an
                    // unknown style and a failed picture.
                    weakReference.get().share(platform, null);
                }
            }
        });
    }

    /**
     * True only while a bridge is set and its referent has not been collected.
     */
    final boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }

    /**
     * Builds one GAME_SHARE_CLIENT event with a fixed type value. For example, platform 3 and from
     * 2 produce to="3" and position="2", and key is the server's share key as given.
     */
    final void addSharePoint(int platform, String key) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("type","1");
        attr.put("to", String.valueOf(platform));
        attr.put("key", key);
        attr.put("position", String.valueOf(from));
        Statistics.onEvent("GAME_SHARE_CLIENT",attr);
    }
}
