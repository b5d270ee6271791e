/*
 * Consumer for follow-state results: whatever the result holds, it reports the stored user id as
 * kicked.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.ParseResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class UserStatusConsumer implements Consumer<ParseResult> {

    final BaseMultiGameUserPresenter presenter;
    final long userId;

    UserStatusConsumer(BaseMultiGameUserPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(@NonNull ParseResult parseResult) throws Exception {
        // The contents of the result are never read, because only its arrival triggers the notice.
        handleResult(parseResult);
    }

    public void handleResult(@NonNull ParseResult parseResult) {
        // notifyUserKicked drops the notice if the view has already been collected.
        presenter.notifyUserKicked(userId);
    }
}
