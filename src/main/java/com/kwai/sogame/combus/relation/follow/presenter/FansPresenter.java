package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.follow.FriendFollowInternalMgr;
import com.kwai.sogame.combus.relation.follow.bridge.IFansBridge;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.q;
import io.reactivex.annotations.NonNull;
import io.reactivex.c.g;
import io.reactivex.s;
import io.reactivex.t;

import java.lang.ref.WeakReference;

/**
 * Presenter for fan queries. It holds the IFansBridge only weakly, so it never keeps the bridge
 * alive. Every call and every callback first checks isValid.
 */
public class FansPresenter {

    WeakReference<IFansBridge> weakReference;

    public FansPresenter(IFansBridge iFollowListBridge) {
        this.weakReference = new WeakReference<>(iFollowListBridge);
    }

    public void isMyFans(final long userId) {
        if (!isValid()) {
            return;
        }

        // A null response emits nothing and only completes, so isMyFansResult is never called for
        // it. Once the emitter is disposed, nothing is emitted at all.
        q.a(new t<GlobalRawResponse<Boolean>>() {
            @Override
            public void subscribe(@NonNull s<GlobalRawResponse<Boolean>> emitter) throws Exception {
                GlobalRawResponse<Boolean> response = FriendFollowInternalMgr.getInstance().isMyFans(userId);
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).b(RxHelper.getNetworkScheduler()).a(RxHelper.getMainThreadScheduler()).a(weakReference.get().bindLifecycle())
                .d(new g<GlobalRawResponse<Boolean>>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse<Boolean> response) throws Exception {
                        // Checked again because the bridge may be collected while the request is
                        // still running.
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

        q.a(new t<GlobalPBParseResponse>() {
            @Override
            public void subscribe(@NonNull s<GlobalPBParseResponse> emitter) throws Exception {
                // The bridge's hashCode is passed as the first argument, the same way followFriend
                // uses it.
                GlobalPBParseResponse response = FriendFollowInternalMgr.getInstance()
                        .deleteFans(weakReference.get().hashCode(), userId);
                if (!emitter.isDisposed()) {
                    // As in isMyFans, a null response ends the stream without calling
                    // deleteFansResult.
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).b(RxHelper.getNetworkScheduler()).a(RxHelper.getMainThreadScheduler())
                .a(weakReference.get().bindLifecycle()).
                d(new g<GlobalPBParseResponse>() {
                    @Override
                    public void accept(@NonNull GlobalPBParseResponse response) throws Exception {
                        if (isValid()) {
                            weakReference.get().deleteFansResult(response);
                        }
                    }
                });
    }

    /**
     * True only while the bridge has not been collected. Callers skip all work when this is false.
     */
    final boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }
}
