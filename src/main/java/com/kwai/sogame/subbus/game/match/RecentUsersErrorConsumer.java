/*
 * Error consumer for the recent-id fetch that only clears the presenter's fetching flag, letting a
 * later idle load retry; nothing is logged or shown.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class RecentUsersErrorConsumer implements Consumer<Throwable> {
    RecentUsersErrorConsumer(final GameUserPresenter owner) {
        this.owner = owner;
    }

    private final GameUserPresenter owner;

    @Override
    public void accept(final Throwable throwable) throws Exception {
        onRecentUsersError(throwable);
    }

    public void onRecentUsersError(final Throwable throwable) throws Exception {
        owner.fetching = false;
    }
}
