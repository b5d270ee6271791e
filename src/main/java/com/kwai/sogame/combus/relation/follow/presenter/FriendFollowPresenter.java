/*
 * Sends follow and unfollow requests for a user through the follow manager on the network
 * scheduler and reports each result to a weakly held view bridge on the main thread. Every request
 * passes the bridge's hashCode to the manager as activityUnicode. Work is skipped when the bridge
 * is gone, both before the request starts and again when its result arrives. A null manager
 * response ends the stream with no callback to the bridge.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.follow.FriendFollowInternalMgr;
import com.kwai.sogame.combus.relation.follow.bridge.IFriendFollowBridge;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class FriendFollowPresenter {
    /**
     * Weak so an in-flight request does not keep the bridge alive; any get() may return null after
     * collection.
     */
    WeakReference<IFriendFollowBridge> weakReference;

    public FriendFollowPresenter(IFriendFollowBridge bridge) {
        this.weakReference = new WeakReference<>(bridge);
    }


    /**
     * Convenience overload that fills in activityUnicode from the bridge's hashCode and delegates
     * to the four-argument version.
     */
    public void followFriend(long userId, int findType, String fromScene) {
        if (isValid()) {
            followFriend(weakReference.get().hashCode(), userId, findType, fromScene);
        }
    }

    /**
     * 关注好友
     */
    public void followFriend(final int activityUnicode, final long userId, final int findType, final String
            fromScene) {
        // Checked before building the stream because compose below dereferences the bridge to get
        // its lifecycle transformer.
        if (!isValid()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> emitter) throws Exception {
                GlobalRawResponse<Integer> response = FriendFollowInternalMgr.getInstance().followFriend
                        (activityUnicode, userId, findType, fromScene);
                // Emitting is skipped after disposal, such as when the bound lifecycle ends before
                // the network call returns.
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle()).subscribe(new Consumer<GlobalRawResponse<Integer>>() {
            @Override
            public void accept(@NonNull GlobalRawResponse<Integer> response) throws Exception {
                if (isValid()) {
                    // userId is captured from the method argument so the bridge can tell which
                    // user this follow result belongs to.
                    weakReference.get().setFollowResult(response, userId);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelFollowFriend(final long userId) {
        // Unlike followFriend, there is no overload taking activityUnicode; it is always taken
        // from the bridge.
        if (!isValid()) {
            return;
        }
        // Read here on the calling thread while the bridge is known to be live, so the network
        // thread only uses the captured int.
        final int activityUnicode = weakReference.get().hashCode();

        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> emitter) throws Exception {
                GlobalRawResponse<Integer> response = FriendFollowInternalMgr.getInstance()
                        .cancelFollow(activityUnicode, userId, true);
                if (!emitter.isDisposed()) {
                    if (response != null) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle()).subscribe(new Consumer<GlobalRawResponse<Integer>>() {
            @Override
            public void accept(@NonNull GlobalRawResponse<Integer> response) throws Exception {
                // Re-checked because the bridge may have been collected while the request was
                // running.
                if (isValid()) {
                    weakReference.get().cancelFollowResult(response);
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
