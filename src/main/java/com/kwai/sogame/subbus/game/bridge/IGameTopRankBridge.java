/*
 * Contract for a top rank view that receives the game list and a rank list, the latter with a flag
 * sent alongside, plus a raw transformer.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.subbus.game.data.GameRankData;
import com.kwai.sogame.subbus.game.data.GameTopRankResponseData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IGameTopRankBridge {

    void onFetchGames(List<GameRankData> gameRankData);

    void onFetchTopRankList(GameTopRankResponseData topRankResponseData, boolean getLocalData);

    LifecycleTransformer bindUntilEvent();
}
