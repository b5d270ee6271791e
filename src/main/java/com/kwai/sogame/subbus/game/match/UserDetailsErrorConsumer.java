/*
 * Serves as the error side of GameUserPresenter.removeUsers; it holds the id list from the request
 * because the throwable carries no ids.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * On a failed removal, reports the original ids with isDelete false and the caller's deleteAll.
 */
class UserDetailsErrorConsumer implements Consumer<Throwable> {
    UserDetailsErrorConsumer(final GameUserPresenter owner, final List list, final boolean deleteAll) {
        this.owner = owner;
        this.list = list;
        this.deleteAll = deleteAll;
    }

    private final boolean deleteAll;
    private final List list;
    private final GameUserPresenter owner;

    @Override
    public void accept(final Throwable throwable) throws Exception {
        onUserDetailsError(throwable);
    }

    public void onUserDetailsError(final Throwable throwable) throws Exception {
        // The throwable is neither logged nor inspected, so every kind of delete failure is
        // reported the same way.
        owner.deliverUsers(list, false, deleteAll);
    }
}
