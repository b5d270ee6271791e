/*
 * Handles the result of a describe request started by WhoSpyPresenter.describe, on the main
 * thread. It reads the presenter's weakly held view. On failure it shows the server message, or a
 * generic client-error string if there is none. On success it passes the returned player list to
 * the view.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyUserInfo;

import io.reactivex.functions.Consumer;

class DescribeConsumer implements Consumer<PbResult<WhoSpyUserInfo>> {
    final WhoSpyPresenter presenter;

    DescribeConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<WhoSpyUserInfo> playerPbResult) throws Exception {
        onDescribeResult(playerPbResult);
    }

    public void onDescribeResult(PbResult<WhoSpyUserInfo> result) throws Exception {
        // The view is held weakly. If it has been collected there is nothing to update, so the
        // result is dropped.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        if (!result.isSuccess()) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                presenter.view.get().showWord(result.getMessage());
            } else {
                // With an empty message, fall back to the request_client_exception string resource
                // through showCountdown.
                presenter.view.get().showCountdown(R.string.request_client_exception);
            }
            return;
        }

        presenter.view.get().updatePlayers(result.getDataList());
    }
}
