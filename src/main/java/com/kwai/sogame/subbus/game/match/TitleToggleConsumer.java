/*
 * Tells an attached view that the stored title id is now in use, but only when the Boolean result
 * is true.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.listener.GameInviteView;

import io.reactivex.functions.Consumer;

class TitleToggleConsumer implements Consumer<Boolean> {

    final GameBadgePresenter presenter;

    /**
     * Captured at creation so the callback knows which title the result refers to.
     */
    final long titleId;

    TitleToggleConsumer(GameBadgePresenter presenter, long titleId) {
        this.presenter = presenter;
        this.titleId = titleId;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        if (result) {
            presenter.viewRef.get().onTitleUsed(titleId);
        }
    }
}
