/*
 * Orders GameInfo objects by ascending rank and places null entries before non-null ones.
 */
package com.kwai.sogame.subbus.game.model;

import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.Comparator;

final class GameInfoComparator implements Comparator {

    public int compare(Object o1, Object o2) {

        // This is a raw Comparator, so any element that is not a GameInfo fails this cast with
        // ClassCastException.
        return compareGames((GameInfo) o1, (GameInfo) o2);
    }

    public int compareGames(GameInfo gameInfo1, GameInfo gameInfo2) {

        if (gameInfo1 == null && gameInfo2 != null) return -1;
        if (gameInfo1 != null && gameInfo2 == null) return 1;
        if (gameInfo1 == null && gameInfo2 == null) return 0;

        if (gameInfo1.equals(gameInfo2)) return 0;

        // Ranks 3 and 5 give -1, so the rank-3 game sorts first; equal ranks give 0.
        if (gameInfo1.getRank() < gameInfo2.getRank()) return -1;
        if (gameInfo1.getRank() > gameInfo2.getRank()) return 1;
        return 0;
    }
}
