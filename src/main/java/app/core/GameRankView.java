/*
 * Declares how rank screens show top-rank data with its location-changed flag and lists of rank
 * items, plus an RxLifecycle transformer for binding requests.
 */
package app.core;

import com.kwai.sogame.subbus.game.data.GameRankItem;
import com.kwai.sogame.subbus.game.data.GameTopRankData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface GameRankView {

    void showTopRank(GameTopRankData data, boolean locationChanged);

    void showRankItems(List<GameRankItem> list);

    LifecycleTransformer getLifecycleProvider();
}
