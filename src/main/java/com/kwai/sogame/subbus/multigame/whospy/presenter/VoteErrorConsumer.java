/*
 * Logs errors thrown by the vote request stream and does nothing else, so the view is not told the
 * vote failed.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class VoteErrorConsumer implements Consumer<Throwable> {
    final WhoSpyPresenter presenter;

    VoteErrorConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onVoteError(throwable);
    }

    public void onVoteError(Throwable err) throws Exception {
        Logger.e("WhoSpyPresenter voteSpy cancel " + err);
    }
}
