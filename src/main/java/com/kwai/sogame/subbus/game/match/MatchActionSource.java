/*
 * Rx source that sends a follow request with the given match type, user and action, and records a
 * follow event only when the request succeeds. It emits no items, and a failed or null result
 * still ends in completion rather than an error.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchActionSource implements ObservableOnSubscribe<Void> {
    MatchActionSource(final GameListPresenter2 owner, final int matchType, final long userId, final int action) {
        this.owner = owner;
        this.matchType = matchType;
        this.userId = userId;
        this.action = action;
    }

    private final int matchType;
    private final long userId;
    private final int action;
    private final GameListPresenter2 owner;

    @Override
    public void subscribe(final ObservableEmitter<Void> emitter) throws Exception {
        PacketResult<Integer> result = RelationUtils.followUser(matchType, userId, action, "");
        // A subscriber disposed during the request skips both the event report and completion.
        if (emitter.isDisposed()) {
            return;
        }
        if (result != null && result.isSuccess()) {
            RelationUtils.reportFollowEvent("19", "", "", "", userId, "");
        }
        emitter.onComplete();
    }
}
