/*
 * Shows a non-null list of tips through the controller's view reference and ignores a null list.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

import java.util.List;

class MatchingTipsViewConsumer implements Consumer<List<String>> {

    final MatchUserController presenter;

    MatchingTipsViewConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<String> tips) throws Exception {
        if (tips != null) {
            presenter.viewRef.get().showMatchingTips(tips);
        }
    }

}
