/*
 * Callbacks the multi-game presenter uses to report match, ready, profile and follow results to
 * its host, plus the lifecycle transformer it composes into each reply stream.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseMultiGameBridge {
    void onMatchResponse(boolean success);
    void onReadyResponse(boolean success);
    void onFetchProfileSuccess(Profile profile);
    void onAddFriendSucc(long userId);
    LifecycleTransformer bindUntilEvent();
}
