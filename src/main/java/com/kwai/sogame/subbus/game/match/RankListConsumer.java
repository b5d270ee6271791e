/*
 * Success handler for the rank list load: it passes the list to the GameRankView held weakly by
 * the RankListLoader, and drops the list when the view has been collected.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.RankUser;
import com.kwai.sogame.subbus.game.listener.GameRankView;

import io.reactivex.functions.Consumer;

import java.util.List;

class RankListConsumer implements Consumer<List<RankUser>> {
    final RankListLoader loader;

    RankListConsumer(RankListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(List<RankUser> rankUsers) throws Exception {
        handleRankList(rankUsers);
    }

    public void handleRankList(List<RankUser> rankUserList) throws Exception {
        // The view is read once into a local, so the null check and the call use the same
        // reference.
        GameRankView view = loader.viewRef.get();
        if (view != null) {
            view.showRankUsers(rankUserList);
        }
    }
}
