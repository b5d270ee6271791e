/*
 * Sorts game lists in place by ascending rank through one shared static comparator, applied either
 * to a given list or to the one GameBiz.getGameInfoList returns.
 */
package app.core;

import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameInfoSorter {

    private static Comparator comparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareInfos((GameInfo) o1, (GameInfo) o2);
        }

        // Nulls order before non-null items, and two nulls or equal objects compare as 0;
        // otherwise the lower rank comes first, so ranks 3, 1, 2 sort to 1, 2, 3. Equal ranks
        // compare as 0, and Collections.sort is stable, so those games keep their input order.
        public int compareInfos(GameInfo info1, GameInfo info2) {

            if(info1 == null && info2 != null) {
                return -1;
            } else if(info1 != null && info2 == null) {
                return 1;
            } else if(info1 == null && info2 == null) {
                return 0;
            }

            if(info1.equals(info2)) {
                return 0;
            }

            if(info1.getRank() < info2.getRank()) {
                return -1;
            } else if(info1.getRank() > info2.getRank()) {
                return 1;
            } else {
                return 0;
            }
        }
    };


    public List<GameInfo> getSortedGameInfos() {
        return sortGameInfos(GameBiz.getGameInfoList());
    }

    /**
     * Returns the same list instance after sorting it; null or empty input comes back unchanged.
     */
    public List<GameInfo> sortGameInfos(List<GameInfo> gameInfoList) {
        if(gameInfoList == null || gameInfoList.isEmpty()) {
            return gameInfoList;
        }
        Collections.sort(gameInfoList, comparator);
        return gameInfoList;
    }
}
