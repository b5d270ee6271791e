/*
 * Shows the game rule text as the view's hint. When the reply or its data is missing it logs an
 * error and calls showHint with null, so the view must accept a null rule.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawRule;

import io.reactivex.functions.Consumer;

class RuleConsumer implements Consumer<PbResult<DrawRule>> {

    final DrawGuessPresenter presenter;

    public RuleConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<DrawRule> response) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        String rule = null;
        if (response != null && response.getData() != null) {
            rule = response.getData().rule;
        } else {
            Logger.error("DrawGuessPresenter", "getRule Empty!");
        }

        presenter.view.get().showHint(rule);
    }
}
