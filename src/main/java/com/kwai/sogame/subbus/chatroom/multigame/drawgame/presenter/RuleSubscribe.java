/*
 * Fetches the game rules on the subscribing thread and emits the response unchanged, with no null
 * or success check. The consumer is left to handle a missing payload.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.RuleGetResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RuleSubscribe implements ObservableOnSubscribe<PbResult<RuleGetResult>> {

    final DrawGuessInGamePresenter presenter;

    RuleSubscribe(DrawGuessInGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<RuleGetResult>> e) throws Exception {
        PbResult<RuleGetResult> result = DrawGuessRequests.fetchRule();
        // If the subscriber has disposed during the request, the response is dropped.
        if (e.isDisposed()){
            return;
        }
        e.onNext(result);
        e.onComplete();
    }
}
