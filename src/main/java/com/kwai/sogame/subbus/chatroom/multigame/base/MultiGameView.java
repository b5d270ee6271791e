/*
 * Callbacks through which the preparation presenter reports ready state, follow outcomes, updated
 * users and share info.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 多人游戏准备View
 */
public interface MultiGameView {

    LifecycleTransformer getRxLifecycle();

    void onShareInfoLoaded(ThirdPartyShareInfo info);

    /**
     * Receives the resulting ready state, not whether the request succeeded.
     */
    void onReadyChanged(boolean ready);

    void onUserUpdated(long uid);

    /**
     * BaseMultiGamePresenter also passes the cancel-game result here.
     */
    void onFollowChanged(boolean success);
}
