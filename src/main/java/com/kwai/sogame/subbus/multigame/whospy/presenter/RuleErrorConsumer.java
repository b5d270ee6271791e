/*
 * Logs failures of the rule request. Unlike an empty result, a thrown error never reaches
 * showGameInfo, so the view gets no callback.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class RuleErrorConsumer implements Consumer<Throwable> {
    final WhoSpyPresenter presenter;

    RuleErrorConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onRuleError(throwable);
    }

    public void onRuleError(Throwable err) throws Exception {
        Logger.e("WhoSpyPresenter getRule cancel " + err.toString());
    }
}
