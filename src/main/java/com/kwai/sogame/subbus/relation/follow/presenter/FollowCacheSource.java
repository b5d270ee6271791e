/*
 * RxJava source that runs one follow request for a uid through the FollowManager singleton when
 * subscribed. The request is tagged with the hash code of the presenter's current FansActionView.
 * The source emits the result if it is non-null and then completes. It emits nothing when the
 * subscriber has already disposed.
 */
package com.kwai.sogame.subbus.relation.follow.presenter;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.relation.follow.FollowManager;
import com.kwai.sogame.subbus.relation.follow.view.FansActionView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class FollowCacheSource implements ObservableOnSubscribe<ParseResult> {
    final FollowRequestPresenter owner;
    final long uid;

    FollowCacheSource(FollowRequestPresenter owner, long uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ParseResult> observableEmitter) {
        // Runs synchronously on the subscribing thread, so nothing is emitted until follow
        // returns.
        ParseResult result = SingletonManager.getInstance(FollowManager.class)
                .follow(((FansActionView)owner.viewRef.get()).hashCode(), uid);
        if (!observableEmitter.isDisposed()) {
            // A null result gives a plain completion, not an error.
            if (result != null) {
                observableEmitter.onNext(result);
            }
            observableEmitter.onComplete();
        }
    }
}
