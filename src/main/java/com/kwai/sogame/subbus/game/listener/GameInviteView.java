package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.data.UserRankTitles;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GameInviteView {

    void dismiss();

    /**
     * Streams bound with this end when the title screen is destroyed.
     */
    LifecycleTransformer bindLifecycle();

    void onTitlesLoaded(UserRankTitles titles);

    void onTitleUsed(long targetId);
}
