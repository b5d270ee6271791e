/*
 * Loads the stored game list and sorts it in place by rank, using the shared GameInfoComparator.
 */
package com.kwai.sogame.subbus.game.model;

import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameInfoSorter {
    private static Comparator comparator = new GameInfoComparator();

    public List<GameInfo> getSortedGames() {
        return sortGames(GameBiz.loadGameInfos());
    }

    public List<GameInfo> sortGames(List<GameInfo> originGames) {
        // Null or empty input is returned unchanged; otherwise the same list object comes back,
        // reordered.
        if (originGames != null && !originGames.isEmpty()) {
            Collections.sort(originGames, comparator);
        }
        return originGames;
    }
}
