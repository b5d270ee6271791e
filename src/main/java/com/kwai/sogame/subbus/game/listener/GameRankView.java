package com.kwai.sogame.subbus.game.listener;

import com.trello.rxlifecycle2.LifecycleTransformer;

import com.kwai.sogame.combus.lifecycle.BaseView;
import com.kwai.sogame.subbus.game.data.RankUser;

import java.util.List;

public interface GameRankView extends BaseView {

    void showRankUsers(List<RankUser> userList);

    /**
     * Separate state for when there are no rank users.
     */
    void showEmptyRank();

    // Also implemented by GameTop10Activity and called by its presenter.
    void onRankListLoaded(List<RankUser> rankList);

    void onRankRefreshed();

    <T> LifecycleTransformer<T> bindUntilDestroy();
}
