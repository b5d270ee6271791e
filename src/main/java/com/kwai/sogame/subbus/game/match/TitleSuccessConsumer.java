/*
 * Passes the loaded user rank titles to the presenter's view. It does nothing when the view
 * reference is unset or already cleared.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.UserRankTitles;
import com.kwai.sogame.subbus.game.listener.GameInviteView;

import io.reactivex.functions.Consumer;

class TitleSuccessConsumer implements Consumer<UserRankTitles> {

    final GameBadgePresenter presenter;

    TitleSuccessConsumer(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserRankTitles titles) throws Exception {
        // Both the reference and its target are checked, since either can be missing by the time
        // results arrive.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onTitlesLoaded(titles);
    }
}
