/*
 * Dismisses the presenter's view when the Boolean result is true. False results are ignored, and
 * so are results that arrive when there is no view to dismiss.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.listener.GameInviteView;

import io.reactivex.functions.Consumer;

class RefreshConsumer implements Consumer<Boolean> {

    final GameBadgePresenter presenter;

    RefreshConsumer(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        // The reference may be unset, or its target already cleared, by the time the result
        // arrives.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        if (result) {
            presenter.viewRef.get().dismiss();
        }
    }
}
