/*
 * Shows the rule text from a rule response in the view.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.RuleGetResult;

import io.reactivex.functions.Consumer;

class RuleResultConsumer implements Consumer<PbResult<RuleGetResult>>{

    final DrawGuessInGamePresenter presenter;

    RuleResultConsumer(DrawGuessInGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<RuleGetResult> result) throws Exception {

        handleRuleResult(result);
    }

    public void handleRuleResult(PbResult<RuleGetResult> result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null){
            return;
        }
        // When the response or its data is missing, the empty result is logged and null is still
        // passed to showMessage. The view receives a call either way.
        String ruleStr = null;
        if (result != null && result.getData() != null){
            ruleStr = result.getData().content;
        } else {
            Logger.error("DrawGuessPresenter", "getRule Empty!");
        }
        presenter.viewRef.get().showMessage(ruleStr);
    }
}
