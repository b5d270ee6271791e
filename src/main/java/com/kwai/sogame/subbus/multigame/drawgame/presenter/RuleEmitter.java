/*
 * Fetches the rule on the io scheduler, emits the reply if it is non-null, and completes in either
 * case. A null reply therefore ends the stream with no value and no error, and RuleConsumer is not
 * called.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawRule;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RuleEmitter implements ObservableOnSubscribe<PbResult<DrawRule>> {

    final DrawGuessPresenter presenter;

    public RuleEmitter(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<DrawRule>> emitter) throws Exception {
        PbResult<DrawRule> response = DrawGuessRequests.fetchRule();

        if (!emitter.isDisposed()) {
            if (response != null) {
                emitter.onNext(response);
            }
            emitter.onComplete();
        }
    }
}
