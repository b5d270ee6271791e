/*
 * Loads the data for the user's glory pages, claims glory awards, applies a skin and loads a user
 * profile. Each method wraps one blocking call in an RxJava Observable that runs on the network
 * scheduler and delivers its result on the main thread. The page bridge is held only through a
 * WeakReference. Failure reaches the bridge as a null result. All methods except useSkin bind the
 * stream to the bridge's lifecycle through its bindUntilEvent transformer. useSkin also posts an
 * event-bus message on success. The class holds no fields, so each call is independent.
 */
package com.kwai.sogame.subbus.glory.presenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.skin.event.UseSkinSuccEvent;
import com.kwai.sogame.subbus.glory.bridge.IUserGloryCategoryPageBridge;
import com.kwai.sogame.subbus.glory.bridge.IUserGloryListPageBridge;
import com.kwai.sogame.subbus.glory.biz.GloryBiz;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.UserGloryCategoryPageData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @des 个人荣耀相关接口的数据处理类
 */
public class MyGloryPagePresenter {

    /**
     * 分类列表页
     *
     * @param hasRedPoint 是否需要红点信息
     */
    @SuppressLint("CheckResult")
    public void requestGloryCategoryPageData(IUserGloryCategoryPageBridge bridge, final long uid, final boolean hasRedPoint) {
        // The request keeps the page only weakly, so a pending network call does not hold it in
        // memory. A freshly created reference to a live object is non-null, so this check only
        // returns early when the bridge argument itself is null.
        final WeakReference reference = new WeakReference<>(bridge);
        if (reference.get() == null) {
            return;
        }
        // When there is no network, no request is made and the bridge gets the same null result it
        // would get from a failed request.
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            bridge.onFetchGloryCategoryData(null);
            return;
        }
        // reference.get() in the compose step runs once, right after the null check above. From
        // then on the bridge's bindUntilEvent transformer ends delivery at the bridge's bound
        // event.
        Observable.create(new ObservableOnSubscribe<UserGloryCategoryPageData>() {
            @Override
            public void subscribe(ObservableEmitter<UserGloryCategoryPageData> e) throws Exception {
                // This blocking call runs on the network scheduler thread because of subscribeOn
                // below.
                GlobalPBParseResponse response = GloryBiz.getGloryPageData(uid, hasRedPoint);
                // The chain may have been disposed while the call blocked. Emitting nothing then
                // matters most for the error path, because an error sent after disposal goes to
                // RxJava's global error handler instead of the subscriber.
                if (e.isDisposed()) {
                    return;
                }
                // Success needs all three: a non-null response, a success flag and a non-null
                // payload. Anything else becomes an error, so the error consumer hands the bridge
                // null.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    ((ObservableEmitter) e).onNext(response.getData());
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException("requestGloryCategoryPageData fail!"));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(((IUserGloryCategoryPageBridge) reference.get()).bindUntilEvent())
                .subscribe(new Consumer<UserGloryCategoryPageData>() {
                    @Override
                    public void accept(UserGloryCategoryPageData result) throws Exception {
                        // reference is final and never null, so only get() matters here: the
                        // bridge may have been collected while the request ran.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryCategoryPageBridge) reference.get()).onFetchGloryCategoryData(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e("MyGloryPresenter", throwable.getMessage());
                        // Every failure is first logged and then reported to the bridge as null,
                        // the same as the offline case.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryCategoryPageBridge) reference.get()).onFetchGloryCategoryData(null);
                    }
                });
    }

    /**
     * 具体分类的页面
     */
    @SuppressLint("CheckResult")
    public void requestGloryListPageData(IUserGloryListPageBridge bridge, final String categoryId, final long uid) {
        // Same flow as the category request, but for one category given by categoryId and uid.
        // Results go to onFetchGloryListData, and null means offline or failed.
        final WeakReference reference = new WeakReference<>(bridge);
        if (reference.get() == null) {
            return;
        }
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            bridge.onFetchGloryListData(null);
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserGloryListPageData>() {
            @Override
            public void subscribe(ObservableEmitter<UserGloryListPageData> e) throws Exception {
                // Runs on the network scheduler. The disposal check below keeps a late error away
                // from the global handler.
                GlobalPBParseResponse response = GloryBiz.getGloryListPageData(categoryId, uid);
                if (e.isDisposed()) {
                    return;
                }
                // A non-null payload is needed, and an empty page is still passed on as a success.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    ((ObservableEmitter) e).onNext(response.getData());
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException("requestGloryListPageData fail!"));
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(((IUserGloryListPageBridge) reference.get()).bindUntilEvent())
                .subscribe(new Consumer<UserGloryListPageData>() {
                    @Override
                    public void accept(UserGloryListPageData result) throws Exception {
                        if (reference == null || reference.get() == null) {
                            // Skips delivery if the page was collected during the request.
                            return;
                        }
                        ((IUserGloryListPageBridge) reference.get()).onFetchGloryListData(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e("MyGloryPresenter", throwable.getMessage());
                        // The failure is logged before the reference is checked, so it is recorded
                        // even if the page is gone.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryListPageBridge) reference.get()).onFetchGloryListData(null);
                    }
                });
    }

    /**
     * 领取荣耀成就
     *
     * @param hasViewedAd 是否已查看广告
     */
    @SuppressLint("CheckResult")
    public void pickGloryAward(IUserGloryListPageBridge bridge, final GloryItemData itemData, final boolean hasViewedAd) {
        // Same weak-reference pattern. itemData is passed back in every callback, success or
        // failure, so the page can match the result to the item it claimed.
        final WeakReference reference = new WeakReference<>(bridge);
        if (reference.get() == null) {
            return;
        }
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            bridge.onPickGloryAward(itemData, null);
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<GloryAwardData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GloryAwardData>> e) throws Exception {
                // itemData.getId() is read inside subscribe. If it throws there, Observable.create
                // turns the exception into onError, so the bridge gets a null award list.
                GlobalPBParseResponse<GloryAwardData> response = GloryBiz.pickGloryAward(itemData.getId(), hasViewedAd);
                if (e.isDisposed()) {
                    return;
                }
                // Unlike the other requests, an empty award list also counts as failure. The
                // bridge therefore only sees a non-empty list or null.
                if (response != null && response.isSuccess() && response.getDataList() != null && !response.getDataList().isEmpty()) {
                    e.onNext(response.getDataList());
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException("pickGloryAward fail!"));
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(((IUserGloryListPageBridge) reference.get()).bindUntilEvent())
                .subscribe(new Consumer<List<GloryAwardData>>() {
                    @Override
                    public void accept(List<GloryAwardData> result) throws Exception {
                        // The claim has already happened on the server by this point. Skipping the
                        // callback only means a collected page is not told.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryListPageBridge) reference.get()).onPickGloryAward(itemData, result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e("MyGloryPresenter", throwable.getMessage());
                        // Failure and offline give the same onPickGloryAward(itemData, null) call.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryListPageBridge) reference.get()).onPickGloryAward(itemData, null);
                    }
                });
    }

    /**
     * 使用皮肤
     */
    @SuppressLint("CheckResult")
    public void useSkin(final IUserGloryListPageBridge bridge, final int activityUnicode, final String gameId, final int skinId) {
        // The network check comes before the weak reference here. Unlike the other methods,
        // nothing is reported to the bridge when offline.
        if (!BizUtils.checkHasNetworkAndShowToast()) {
            return;
        }
        final WeakReference reference = new WeakReference<>(bridge);
        if (reference.get() == null) {
            return;
        }
        // There is no bindUntilEvent in this chain, so the request and the event post below run to
        // completion even after the page goes away. Only the bridge callback depends on the page
        // still existing.
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {

            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> e) throws Exception {
                // The response is emitted unchecked. Success is judged on the main thread in the
                // consumer.
                GlobalPBParseResponse response = GameExtraInternalMgr.getInstance().useSkin(activityUnicode, gameId, skinId, false);
                if (!e.isDisposed()) {
                    e.onNext(response);
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse pbRsp) throws Exception {
                        // 错误码50074同样按使用成功处理
                        if (pbRsp.isSuccess() || pbRsp.getErrorCode() == 50074) {
                            // Starting the game needs the bridge. The UseSkinSuccEvent below is
                            // posted whether or not the bridge is still alive, so event-bus
                            // listeners still learn of the skin change.
                            if (reference.get() != null) {
                                ((IUserGloryListPageBridge) reference.get()).onUseSkinStartGame(gameId);
                            }
                            EventBusProxy.post(new UseSkinSuccEvent(gameId, skinId));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged. Neither the bridge nor the event bus hears of a
                        // failed skin request.
                        MyLog.w("MyGloryPagePresenter", "useSkin onError");
                    }
                });
    }

    /**
     * 获取用户的ProfileCore
     */
    public void requestProfile(IUserGloryListPageBridge bridge, final long userId) {
        // This method has no network check. Offline behaviour depends entirely on what
        // RP.getUserProfileCore returns.
        final WeakReference reference = new WeakReference<>(bridge);
        if (reference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ProfileCore>() {
            @Override
            public void subscribe(ObservableEmitter<ProfileCore> e) throws Exception {
                // Blocking profile lookup for userId on the network scheduler.
                ProfileCore profileCore = RP.getUserProfileCore(userId, true, true);
                if (e.isDisposed()) {
                    return;
                }
                // A null profile is turned into an error, so the bridge receives
                // onFetchProfile(null).
                if (profileCore != null) {
                    e.onNext(profileCore);
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException("fetch profileCore error"));
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(((IUserGloryListPageBridge) reference.get()).bindUntilEvent())
                .subscribe(new Consumer<ProfileCore>() {
                    @Override
                    public void accept(ProfileCore result) throws Exception {
                        // Drops the profile if the page was collected meanwhile.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryListPageBridge) reference.get()).onFetchProfile(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e("MyGloryPagePresenter", throwable.getMessage());
                        // Logged first, then reported as null if the page still exists.
                        if (reference == null || reference.get() == null) {
                            return;
                        }
                        ((IUserGloryListPageBridge) reference.get()).onFetchProfile(null);
                    }
                });
    }
}
