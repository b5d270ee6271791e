/*
 * Passes the loaded game rules to the view on the main thread. A null result or missing data still
 * calls showGameInfo, but with null, and logs an error. While the view is alive it therefore gets
 * exactly one showGameInfo call per emitted result.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRuleInfo;

import io.reactivex.functions.Consumer;

class RuleConsumer implements Consumer<PbResult<WhoSpyGameRuleInfo>> {
    final WhoSpyPresenter presenter;

    RuleConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<WhoSpyGameRuleInfo> pbResult) throws Exception {
        onRuleLoaded(pbResult);
    }

    public void onRuleLoaded(PbResult<WhoSpyGameRuleInfo> result) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        // RuleSource emits the API result without checking it, which is why both the result and
        // its data are checked here.
        if (result != null && result.getData() != null) {
            presenter.view.get().showGameInfo(result.getData());
        } else {
            presenter.view.get().showGameInfo(null);
            Logger.e("WhoSpyPresenter", "getRule Empty!");
        }
    }
}
