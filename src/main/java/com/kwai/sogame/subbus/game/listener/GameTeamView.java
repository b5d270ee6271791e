/*
 * Top-rank view: it shows a rank with a flag for showing the experience rank, lists the games that
 * can be picked, and binds presenter streams to its lifecycle.
 */
package com.kwai.sogame.subbus.game.listener;


import com.kwai.sogame.subbus.game.data.GameTopRankGame;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface GameTeamView {
    LifecycleTransformer bindLifecycle();
    void showTopRank(GameTopRankInfo rankInfo, boolean showExpRank);

    void showTopRankGames(List<GameTopRankGame> gameList);
}
