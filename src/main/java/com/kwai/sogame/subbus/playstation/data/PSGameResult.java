/*
 * Encodes game results as ints and sorts them by sign: any positive value is a win, zero is a
 * draw, and negatives are losses, except the sentinel RESULT_UNKNOWN. For example, isLose(-1) is
 * true, isLose(-123456) is false and isWin(3) is true.
 */
package com.kwai.sogame.subbus.playstation.data;

public final class PSGameResult {
    public static final int RESULT_WIN = 1;
    public static final int RESULT_LOSE = -1;
    public static final int RESULT_DRAW = 0;
    public static final int RESULT_UNKNOWN = -123456;

    public static boolean isWin(int result) {
        return result > 0;
    }

    public static boolean isLose(int result) {
        return result < 0 && result != RESULT_UNKNOWN;
    }

    public static boolean isDraw(int result) {
        return result == 0;
    }

    public static boolean isUnkwon(int result) {
        return result == RESULT_UNKNOWN;
    }
}
