/*
 * Logs a failed friend-count request under the presenter's tag; the view gets no callback on this
 * path.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class FriendCountErrorConsumer implements Consumer<Throwable> {
    final FriendSnsPresenter presenter;

    FriendCountErrorConsumer(FriendSnsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleFriendCountError(throwable);
    }

    public void handleFriendCountError(Throwable e) throws Exception {
        Logger.e(presenter.tag, "getSnsFriendCnt faled;" + e);
    }
}
