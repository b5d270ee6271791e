/*
 * Emits whether following the matched profile's user succeeded, and errors with an empty Throwable
 * when the listener or its profile is missing.
 */
package com.kwai.sogame.subbus.diandian.frag;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchRelationSource implements ObservableOnSubscribe<Boolean> {

    final DiandianMatchSuccFragment fragment;

    MatchRelationSource(DiandianMatchSuccFragment frag) {
        fragment = frag;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) {
        if (fragment.inputLimitListener == null || fragment.inputLimitListener.getProfile() == null) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        // Passes the activity hash code, the target user id, 29 and an empty string; a null or
        // unsuccessful result emits false. Nothing is emitted once the subscriber has disposed.
        ParseResult result = RelationUtils.follow(fragment.getActivity().hashCode(),
                fragment.inputLimitListener.getProfile().getUserId(), 29,
                "");
        if (!e.isDisposed()) {
            e.onNext(result != null && result.isSuccess());
            e.onComplete();
        }
    }
}
