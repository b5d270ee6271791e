/*
 * Loads game entries from the database through GameBiz and sorts them in place by ascending rank,
 * with null entries placed first. The returned list is the same object that was loaded or passed
 * in, not a copy.
 */
package com.kwai.sogame.subbus.game.model;

import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameListModel {
    /**
     * Orders null before non-null, treats equal objects as tied, and otherwise compares getRank
     * ascending; for example ranks 3 and 7 give -1, so the rank 3 entry sorts first.
     */
    private static Comparator sComparator = new Comparator<GameInfo>() {
        @Override
        public int compare(GameInfo o1, GameInfo o2) {
            if (o1 == null && o2 != null) {
                return -1;
            } else if (o1 != null && o2 == null) {
                return 1;
            } else if (o1 == null && o2 == null) {
                return 0;
            } else {
                if (o1.equals(o2)) {
                    return 0;
                } else if (o1.getRank() < o2.getRank()) {
                    return -1;
                } else if (o1.getRank() > o2.getRank()) {
                    return 1;
                }
                return 0;
            }
        }
    };


    public List<GameInfo> getGameList() {
        List<GameInfo> list = GameBiz.getGameListFromDB();
        return getSortGameList(list);
    }

    public List<GameInfo> getSortGameList(List<GameInfo> list) {
        // Null or empty input is returned unchanged, so getGameList hands back null whenever the
        // database yields null.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, sComparator);
        }
        return list;
    }
}
