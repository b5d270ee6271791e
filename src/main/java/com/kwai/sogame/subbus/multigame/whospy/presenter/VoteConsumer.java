/*
 * Handles the result of a vote on the main thread. A success hands the returned player list to
 * showPlayers. A failure shows the server message, or the request_client_exception string if the
 * message is empty.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import io.reactivex.functions.Consumer;

class VoteConsumer implements Consumer<PbResult<WhoSpyUserInfo>> {
    final WhoSpyPresenter presenter;

    VoteConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<WhoSpyUserInfo> playerPbResult) throws Exception {
        onVoteResult(playerPbResult);
    }

    public void onVoteResult(PbResult<WhoSpyUserInfo> result) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        // Failures are handled the same way as for describe and guess, but a success calls
        // showPlayers instead of updatePlayers.
        if (result.isSuccess()) {
            presenter.view.get().showPlayers(result.getDataList());
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            presenter.view.get().showWord(result.getMessage());
        } else {
            presenter.view.get().showCountdown(R.string.request_client_exception);
        }
    }
}
