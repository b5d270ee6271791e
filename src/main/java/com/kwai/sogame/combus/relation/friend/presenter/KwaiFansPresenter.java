/*
 * Drives the Kwai fans screen: each public request checks that the weakly held view bridge still
 * exists, then runs a blocking call on the network scheduler. That call goes to
 * ThirdPartFriendBiz, FriendFollowInternalMgr or ProfileManager. Each chain then switches to the
 * main-thread scheduler, binds to the bridge's lifecycle transformer and hands the result to a
 * notify method or bridge callback. The bridge is the only shared state, and every callback
 * rechecks it and drops the result if it is gone. Fans lists are paged by the offset the server
 * returns, which the caller passes back into the next requestKwaiUserList call.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import android.util.LongSparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.follow.FriendFollowInternalMgr;
import com.kwai.sogame.combus.relation.friend.bridge.IKwaiFansBridge;
import com.kwai.sogame.combus.relation.friend.biz.ThirdPartFriendBiz;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手粉丝页的Presenter
 */

public class KwaiFansPresenter {

    /**
     * Weak link to the view so the presenter does not keep it alive; a null reference or a
     * collected view turns every public method and callback into a no-op.
     */
    WeakReference<IKwaiFansBridge> kwaiFansBridgeWeakReference = null;

    /**
     * @param iKwaiFanBridge 快手粉丝页的Presenter绑定的View层
     */
    public KwaiFansPresenter(IKwaiFansBridge iKwaiFanBridge) {
        kwaiFansBridgeWeakReference = new WeakReference<>(iKwaiFanBridge);
    }

    /**
     * 获取快手粉丝列表
     *
     * @param offset page offset
     */
    public void requestKwaiUserList(final long offset) {
        // Bail out before building the chain, since compose below calls get() on the bridge and
        // needs it present.
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<ImGameFriend.KuaishouFansListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ImGameFriend.KuaishouFansListResponse> e) throws Exception {
                // Runs on the network scheduler because the call blocks; offset selects the page,
                // with 0 meaning the first page.
                GlobalRawResponse<ImGameFriend.KuaishouFansListResponse> response = ThirdPartFriendBiz.getKwaiUserList(offset);
                // Only a response carrying data goes downstream, and the disposal check avoids
                // emitting after the view's lifecycle has ended the subscription.
                if (response != null && response.getData() != null && !e.isDisposed()) {
                    e.onNext(response.getData());
                    e.onComplete();
                } else {
                    // For this code no error is signalled and nothing is emitted; the notice is
                    // posted to the UI handler so the bridge is called on the main thread.
                    if (response != null && response.getErrorCode() == 24102) {  // kwai token expired
                        GlobalData.getGlobalUIHandler().post(() -> notifyKwaiTokenInvalid());
                    } else {
                        if (!e.isDisposed()) {
                            // Any other failure, including a null response, reaches the error
                            // consumer, which only logs it.
                            e.onError(new NullPointerException("Kwai Fans List Response is Null!"));
                        }
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .map(new Function<ImGameFriend.KuaishouFansListResponse, KwaiListResponse>() {
                    @Override
                    public KwaiListResponse apply(ImGameFriend.KuaishouFansListResponse kuaishouFansListResponse) throws Exception {
                        // Builds one flat list for the adapter: registered fans first, then
                        // unregistered, each section headed by a label row on the first page only.
                        // For example, offset 0 with two registered and one unregistered fan gives
                        // five rows: label(2), both registered, label(3), the unregistered one; a
                        // later page gives just the three fans.
                        List<KwaiUserInfo> result = new ArrayList<>();

                        List<KwaiUserInfo> registeredList = KwaiUserInfo.listFrom(kuaishouFansListResponse.registerList, true);
                        if (registeredList != null && registeredList.size() > 0) {
                            List<Long> uidList = new ArrayList<>();
                            for (KwaiUserInfo registeredKwai : registeredList) {
                                // Null entries and non-positive user ids are left out of the
                                // profile lookup.
                                if (registeredKwai != null && registeredKwai.getUserid() > 0) {
                                    uidList.add(registeredKwai.getUserid());
                                }
                            }

                            // Synchronous lookup; this is acceptable because map still runs on the
                            // network scheduler, before observeOn switches threads.
                            LongSparseArray<ProfileCore> profileArr = ProfileManager.getInstance().requireProfileCoreSync(uidList);
                            ProfileCore profileCore = null;
                            for (KwaiUserInfo fansUser : registeredList) {
                                // Fans with no profile found keep whatever VIP value listFrom gave
                                // them.
                                profileCore = profileArr.get(fansUser.getUserid());
                                if (profileCore != null) {
                                    fansUser.setVip(profileCore.isVip());
                                }
                            }

                            if (offset == 0) {
                                registeredList.add(0, KwaiUserInfo.label(2));
                            }
                            result.addAll(registeredList);
                        }

                        // Unregistered fans are built with false passed to listFrom and get no
                        // profile lookup or VIP marking.
                        List<KwaiUserInfo> unregisteredList = KwaiUserInfo.listFrom(kuaishouFansListResponse.unregisterList, false);
                        if (unregisteredList != null && unregisteredList.size() > 0) {
                            if (offset == 0) {
                                unregisteredList.add(0, KwaiUserInfo.label(3));
                            }
                            result.addAll(unregisteredList);
                        }

                        // Carries the offset the server returned for the next page, not the one
                        // that was requested.
                        return new KwaiListResponse(result, kuaishouFansListResponse.offset);
                    }
                })
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(kwaiFansBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<KwaiListResponse>() {
                    @Override
                    public void accept(KwaiListResponse response) throws Exception {
                        notifyKwaiUserList(response.result, response.offset);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the view gets no callback for a failed page
                        // load.
                        MyLog.e(throwable);
                    }
                });

    }

    /**
     * 通知客户端快手token失效了，需要重新拉授权
     */
    final void notifyKwaiTokenInvalid() {
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        // Reached through the UI handler post, so it runs on the main thread; the view may be gone
        // by then, hence the check above.
        kwaiFansBridgeWeakReference.get().onNotifyKwaiTokenInvalid();
    }

    /**
     * 快手粉丝列表结果及下一页的offset
     */
    class KwaiListResponse {
        /**
         * Merged rows, including any label rows.
         */
        List<KwaiUserInfo> result;
        /**
         * Offset returned by the server, to be used when requesting the next page.
         */
        long offset;

        public KwaiListResponse(List<KwaiUserInfo> result, long offset) {
            this.result = result;
            this.offset = offset;
        }
    }

    /**
     * 成功拉取快手用户列表
     *
     * @param userList 快手用户信息列表
     * @param offset   下一页的offset
     */
    final void notifyKwaiUserList(List<KwaiUserInfo> userList, long offset) {
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        kwaiFansBridgeWeakReference.get().onFetchKwaiUserCompleted(userList, offset);
    }

    /**
     * 客户端发送快手邀请请求
     */
    public void sendKwaiRequest(String openId) {
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PacketData>() {
            @Override
            public void subscribe(ObservableEmitter<PacketData> e) throws Exception {
                // Blocking invite call for the given openId; the raw packet is emitted as is and
                // interpreted on the main thread.
                PacketData response = ThirdPartFriendBiz.sendInviteReq(openId);
                if (!e.isDisposed()) {
                    e.onNext(response);
                    e.onComplete();
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(kwaiFansBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<PacketData>() {
                    @Override
                    public void accept(PacketData packetData) throws Exception {
                        // Rechecked because the view may have been collected while the request was
                        // in flight.
                        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
                            return;
                        }

                        // A missing packet counts as failure with code -1. Success means error
                        // code 0 exactly; any other code reaches the view with isSuc false.
                        int code = -1;
                        if (packetData != null) {
                            code = packetData.getErrorCode();
                        }

                        boolean isSuc = false;
                        if (code == 0) {
                            isSuc = true;
                        }

                        kwaiFansBridgeWeakReference.get().onSendKwaiRequest(openId, isSuc, code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable);
                        // On error the view still gets a failed result with code -1, so it hears
                        // back even when the request throws.
                        IKwaiFansBridge bridge = kwaiFansBridgeWeakReference == null ? null : kwaiFansBridgeWeakReference.get();
                        if (bridge != null) {
                            bridge.onSendKwaiRequest(openId, false, -1);
                        }
                    }
                });
    }

    /**
     * 添加我的快手已注册好友
     *
     * @param userId 要添加为好友的用户id
     */
    public void followKwaiRegisteredFriend(final long userId) {
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> e) throws Exception {
                // The bridge's hashCode is passed as the first argument, and 15 and an empty
                // string as the last two.
                GlobalRawResponse<Integer> response = FriendFollowInternalMgr.getInstance().followFriend(kwaiFansBridgeWeakReference.get().hashCode(), userId,
                        15, "");
                if (!e.isDisposed()) {
                    // A null response completes the stream without a value, so notifyAddFriend is
                    // not called and the view hears nothing.
                    if (response != null) {
                        e.onNext(response);
                    }
                    e.onComplete();
                }

            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(kwaiFansBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalRawResponse<Integer>>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse<Integer> globalRawResponse) throws Exception {
                        // The raw response is forwarded unchanged together with the target id; the
                        // bridge interprets its contents.
                        notifyAddFriend(userId, globalRawResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; no follow callback reaches the view.
                        MyLog.e(throwable);
                    }
                });
    }

    /**
     * 回调通知 转发添加好友回调
     *
     * @param targetId     添加好友的id
     * @param followResult 网络响应数据
     */
    final void notifyAddFriend(long targetId, GlobalRawResponse<Integer> followResult) {
        if (null == kwaiFansBridgeWeakReference || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        kwaiFansBridgeWeakReference.get().onFollowKwaiRegistedUserFriend(targetId, followResult);
    }

    /**
     * 用认证code向服务端授权
     */
    public void authKwaiByServer(final String code) {
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // A result of -1 is turned into an error; any other value is a result code handled
                // on the main thread.
                int result = ThirdPartFriendBiz.authKwaiByServer(code);
                if (!e.isDisposed()) {
                    if (result != -1) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new IllegalAccessException("authKwaiByServer NetWork Error"));
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(kwaiFansBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        // Code 0 reports success with an empty message, code 24103 reports failure
                        // with the kwai_fans_auth_fail string, and any other code reports failure
                        // with an empty message.
                        if (result == 0) {
                            notifyKwaiAuthResponse(true, "");
                        } else if (result == 24103) {
                            notifyKwaiAuthResponse(false, GlobalData.app().getResources().getString(R.string.kwai_fans_auth_fail));
                        } else {
                            notifyKwaiAuthResponse(false, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable);
                        // Errors, including the -1 case above, report failure with the
                        // common_response_null string so the view always gets an auth result while
                        // it exists.
                        notifyKwaiAuthResponse(false, GlobalData.app().getResources().getString(R.string.common_response_null));
                    }
                });
    }

    /**
     * 通知授权结果的回调
     *
     * @param isSuc 是否成功
     * @param msg   失败后的提示
     */
    final void notifyKwaiAuthResponse(boolean isSuc, String msg) {
        // Dropped if the view is gone, so no auth result is delivered after it has been collected.
        if (kwaiFansBridgeWeakReference == null || kwaiFansBridgeWeakReference.get() == null) {
            return;
        }
        kwaiFansBridgeWeakReference.get().onAuthKwaiByServer(isSuc, msg);
    }

}
