/*
 * Delivers a fetched result to the presenter's view, always with isForceUpdate set to false.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class GameResultSuccessConsumer implements Consumer<GameResultData> {

    final CommonGamePresenter presenter;

    GameResultSuccessConsumer(CommonGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull GameResultData resultData) throws Exception {
        Logger.d("CommonGamePresenter", "getGameResult onSuccess");
        // The view is held weakly and may have been collected. In that case, or when there is no
        // data, the result is silently dropped.
        if (resultData != null && presenter.resultView != null && presenter.resultView
                .get() != null) {
            presenter.resultView.get().showResult(resultData, false);
        }
    }
}
