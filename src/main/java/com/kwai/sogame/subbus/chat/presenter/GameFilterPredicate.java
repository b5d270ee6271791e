package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.data.GameInfo;

/**
 * Rx filter that keeps a GameInfo only when its invite-hide flag is false, so games hidden from
 * invites drop out of the stream.
 */
class GameFilterPredicate implements io.reactivex.functions.Predicate {
    final BaseChatPresenter presenter;

    GameFilterPredicate(BaseChatPresenter baseComposeMessageFragmentPresenter) {
        this.presenter = baseComposeMessageFragmentPresenter;
    }

    @Override
    public boolean test(Object key) throws Exception {
        // Any item that is not a GameInfo fails the cast.
        return this.isEnabled((GameInfo) key);
    }

    public boolean isEnabled(GameInfo info) throws Exception {
        return !info.getInviteHide();
    }
}
