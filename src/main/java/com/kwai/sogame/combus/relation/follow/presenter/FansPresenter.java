/*
 * Asks the follow manager, off the main thread, whether a user is one of the current user's fans,
 * or removes that user as a fan, then hands the response to a view bridge on the main thread. The
 * bridge is held only weakly, so each public call and each result delivery first checks isValid
 * and drops the work once the bridge is gone. Each request stream is bound to the bridge's
 * lifecycle through bindLifecycle.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.follow.FriendFollowInternalMgr;
import com.kwai.sogame.combus.relation.follow.bridge.IFansBridge;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class FansPresenter {

    /**
     * Weak so a pending request does not keep the bridge alive; get() may return null at any time
     * after construction.
     */
    WeakReference<IFansBridge> weakReference;

    public FansPresenter(IFansBridge iFollowListBridge) {
        this.weakReference = new WeakReference<>(iFollowListBridge);
    }

    /**
     * Issues one lookup per call. A null manager response completes the stream without calling
     * isMyFansResult, so the bridge gets no callback in that case.
     */
    public void isMyFans(final long userId) {
        if (!isValid()) {
            return;
        }

        // The blocking manager call runs on the network scheduler, and results are observed on the
        // main thread where the bridge is called.
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Boolean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Boolean>> emitter) throws Exception {
                GlobalRawResponse<Boolean> response = FriendFollowInternalMgr.getInstance().isMyFans(userId);
                // Skips emitting once the subscriber has been disposed, for example by the
                // lifecycle binding.
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler()).compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<GlobalRawResponse<Boolean>>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse<Boolean> response) throws Exception {
                        // Re-checked because the bridge may have been collected while the request
                        // was in flight.
                        if (isValid()) {
                            weakReference.get().isMyFansResult(response);
                        }
                    }
                });
    }

    public void deleteFans(final long userId) {
        if (!isValid()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                // The bridge's hashCode is passed as the first argument and is read on the network
                // thread when the stream is subscribed.
                GlobalPBParseResponse response = FriendFollowInternalMgr.getInstance()
                        .deleteFans(weakReference.get().hashCode(), userId);
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle()).subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(@NonNull GlobalPBParseResponse response) throws Exception {
                        if (isValid()) {
                            weakReference.get().deleteFansResult(response);
                        }
                    }
                });
    }

    /**
     * True only while a bridge was given and has not yet been collected.
     */
    final boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }
}
