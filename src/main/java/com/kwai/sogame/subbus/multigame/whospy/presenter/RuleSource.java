/*
 * Fetches the game rules with a blocking call on subscription, then emits the result once and
 * completes.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.api.WhoSpyApi;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameRuleInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RuleSource implements ObservableOnSubscribe<PbResult<WhoSpyGameRuleInfo>> {
    final WhoSpyPresenter presenter;

    RuleSource(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<WhoSpyGameRuleInfo>> e) throws Exception {
        PbResult<WhoSpyGameRuleInfo> result = WhoSpyApi.getRuleInfo();
        // Check disposal after the blocking call so nothing is emitted to a subscriber that has
        // gone.
        if (e.isDisposed()) {
            return;
        }

        e.onNext(result);
        e.onComplete();
    }
}
