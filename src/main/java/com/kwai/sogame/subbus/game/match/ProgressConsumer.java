/*
 * Forwards each progress value to the home presenter's progress view.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class ProgressConsumer implements Consumer<Integer> {

    final GameHomePresenter presenter;

    ProgressConsumer(GameHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        // The null check lets progress values arrive while that view is unset without failing.
        if (presenter.progressView != null) {
            presenter.progressView.setProgress(integer);
        }

    }

}
