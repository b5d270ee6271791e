package com.kwai.sogame.subbus.drawgame.grafiiti;

/**
 * Checks for path types 1 to 4. The panel uses 1 for drawing and 2 for erasing.
 */
public class GraffitiPathTypeEnum {
    public static boolean isType1(int type) {
        return 1 == type;
    }

    public static boolean isType2(int type) {
        return 2 == type;
    }

    public static boolean isType3(int type) {
        return 3 == type;
    }

    public static boolean isType4(int type) {
        return 4 == type;
    }
}
