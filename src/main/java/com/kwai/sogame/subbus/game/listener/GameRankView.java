/*
 * Rank list view: the presenter shows ranked users or an empty state and binds its streams until
 * the view is destroyed.
 */
package com.kwai.sogame.subbus.game.listener;

import com.trello.rxlifecycle2.LifecycleTransformer;

import com.kwai.sogame.subbus.game.data.RankUser;

import java.util.List;

public interface GameRankView {

    void showRankUsers(List<RankUser> userList);

    void showEmptyRank();

    <T> LifecycleTransformer<T> bindUntilDestroy();
}
