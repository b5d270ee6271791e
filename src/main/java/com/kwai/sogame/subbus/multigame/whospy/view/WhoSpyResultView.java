/*
 * Result view contract: shows a list of GameSession items and supplies an RxLifecycle transformer
 * for binding work.
 */
package com.kwai.sogame.subbus.multigame.whospy.view;

import com.kwai.sogame.subbus.multigame.whospy.data.GameSession;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface WhoSpyResultView {
    void showResults(List<GameSession> items);
    LifecycleTransformer getLifecycleProvider();
}
