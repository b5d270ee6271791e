/*
 * Sends block and unblock requests for one user in the background and reports each outcome to a
 * view bridge that is held only through a weak reference. Each request runs the blacklist
 * manager's synchronous call on the network scheduler and switches to the main-thread scheduler.
 * It also passes through the transformer the bridge returns from bindLifecycle before subscribing.
 * A null response or any exception becomes a substitute response with error code -3, so failures
 * reach the bridge through the same result method as successes.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.friend.bridge.IBlackListBridge;
import com.kwai.sogame.combus.relation.friend.mgr.BlacklistInternalMgr;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

/***
 * 黑名单的系统业务处理
 */
public class BlackListPresenter {
    /**
     * Held weakly so that a pending request does not keep the bridge alive; the referent can be
     * cleared at any time, so each use checks get() again.
     */
    private WeakReference<IBlackListBridge> blackListBridgeWeakReference = null;

    public BlackListPresenter(IBlackListBridge bridge) {
        blackListBridgeWeakReference = new WeakReference<>(bridge);
    }

    /**
     * Returns without starting anything when the bridge is gone, because the chain below needs the
     * bridge's lifecycle transformer.
     */
    public void blockUser(final long userId) {
        if (blackListBridgeWeakReference == null || blackListBridgeWeakReference.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GlobalRawResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse> emitter) throws Exception {
                // This is a blocking call that runs on the network scheduler set below, not on the
                // caller's thread. If it throws, Observable.create routes the exception to the
                // error consumer.
                GlobalRawResponse response = BlacklistInternalMgr.getInstance().blockSync(userId);
                // Skips emitting when the subscription has already been disposed, so no result is
                // pushed to a subscriber that has gone away.
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else if (!emitter.isDisposed()) {
                        // A null response is reported as an error so that the error consumer below
                        // builds the fallback result.
                        emitter.onError(new Throwable());
                    }

                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(blackListBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalRawResponse>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse response) throws Exception {
                        setBlockResultToView(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Builds the fallback result for both a null response and a thrown
                        // exception: error code -3 with the common_response_null string from app
                        // resources. It is then sent down the same path as a real response.
                        GlobalRawResponse response = new GlobalRawResponse();
                        response.setErrorCode(-3);
                        response.setMsg(GlobalData.app().getString(R.string.common_response_null));
                        setBlockResultToView(response);
                    }
                });


    }

    /**
     * Same flow as blockUser, but it calls unblockSync and reports through setUnBlockResultToView.
     */
    public void unblockUser(final long userId) {
        if (blackListBridgeWeakReference == null || blackListBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse> emitter) throws Exception {
                GlobalRawResponse response = BlacklistInternalMgr.getInstance().unblockSync(userId);
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }

                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(blackListBridgeWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalRawResponse>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse response) throws Exception {
                        setUnBlockResultToView(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        GlobalRawResponse response = new GlobalRawResponse();
                        response.setErrorCode(-3);
                        response.setMsg(GlobalData.app().getString(R.string.common_response_null));
                        setUnBlockResultToView(response);
                    }
                });
    }

    /**
     * Runs on the main thread because of observeOn. The weak reference is checked again because
     * the bridge may have been collected while the request was in flight.
     */
    final void setBlockResultToView(GlobalRawResponse mResponse) {
        IBlackListBridge bridge = blackListBridgeWeakReference == null ? null : blackListBridgeWeakReference.get();
        if (bridge == null) {
            return;
        }
        bridge.setBlockResult(mResponse);
    }

    /**
     * Same guard as setBlockResultToView, but it forwards to the bridge's unblock callback.
     */
    final void setUnBlockResultToView(GlobalRawResponse mResponse) {
        IBlackListBridge bridge = blackListBridgeWeakReference == null ? null : blackListBridgeWeakReference.get();
        if (bridge == null) {
            return;
        }

        bridge.setUnBlockResult(mResponse);
    }


}
