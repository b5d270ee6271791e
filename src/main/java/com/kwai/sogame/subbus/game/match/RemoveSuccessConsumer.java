package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * On successful removal, passes the removed ids with isDelete true and the caller's deleteAll.
 */
class RemoveSuccessConsumer implements Consumer<List<Long>> {
    RemoveSuccessConsumer(final GameUserPresenter owner, final boolean deleteAll) {
        this.owner = owner;
        this.deleteAll = deleteAll;
    }

    private final boolean deleteAll;
    private final GameUserPresenter owner;

    @Override
    public void accept(final List<Long> longs) throws Exception {
        onUsersRemoved(longs);
    }

    public void onUsersRemoved(final List<Long> longs) throws Exception {
        owner.deliverUsers(longs, true, deleteAll);
    }
}
