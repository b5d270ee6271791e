/*
 * Rx source for a match result: subscribe follows the matched user through
 * RelationUtils.followUser and emits one Boolean, true only when the returned packet is non-null
 * and successful, then completes; without a match profile it emits an error instead.
 */
package com.kwai.sogame.subbus.diandian.frag;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

/**
 * 关系确立结果获取
 */
class MatchRelationChecker implements ObservableOnSubscribe<Boolean> {

    final DiandianMatchSuccFragment fragment;

    MatchRelationChecker(DiandianMatchSuccFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        if (fragment.matchInfo != null && fragment.matchInfo.getProfile() != null) {
            PacketResult<Integer> packetResult =
                    RelationUtils.followUser(fragment.getActivity().hashCode(),
                            fragment.matchInfo.getProfile().getUserId(),
                            29, "");
            // Nothing is emitted once the subscriber has disposed, for example after it
            // unsubscribed.
            if (!e.isDisposed()) {
                e.onNext(packetResult != null && packetResult.isSuccess());
                e.onComplete();
            }
        } else {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
        }
    }
}
