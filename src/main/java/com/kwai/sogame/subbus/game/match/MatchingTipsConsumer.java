/*
 * Passes a non-null list of tips to the task's view; a null list is ignored.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

class MatchingTipsConsumer implements Consumer<List<String>> {

    final GameMatchTask matchTask;

    MatchingTipsConsumer(GameMatchTask matchTask) {
        this.matchTask = matchTask;
    }

    @Override
    public void accept(List<String> tips) throws Exception {
        if (tips != null) {
            matchTask.view.showTips(tips);
        }
    }

}
