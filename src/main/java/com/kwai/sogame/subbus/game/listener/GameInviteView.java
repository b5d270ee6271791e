package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.data.UserRankTitles;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GameInviteView {

    void showInvite(long uid);

    void showRankTitles(UserRankTitles titles);

    /**
     * Streams bound with this end when the view is destroyed.
     */
    LifecycleTransformer bindUntilDestroy();

    void dismiss();

    // Also implemented by MyGameTitleActivity and called by its presenter.
    LifecycleTransformer bindLifecycle();

    void onTitlesLoaded(UserRankTitles titles);

    void onTitleUsed(long targetId);
}
