/*
 * Static predicates that compare an integer A/B state with the fixed values 0, 1, 2, 3 and -1. The
 * "second" and "third" methods repeat some of the same comparisons under separate names.
 */
package com.kwai.sogame.combus.config.abtest;

/**
 * AB配置类，用于判断配置的状态
 *
 */
public class AbtestStateChecks {
    public static boolean isState0(int abState) {
        return abState == 0;
    }

    public static boolean isState1(int abState) {
        return abState == 1;
    }

    public static boolean isState2(int abState) {
        return abState == 2;
    }

    public static boolean isState3(int abState) {
        return abState == 3;
    }

    public static boolean isStateMinus1(int abState) {
        return abState == -1;
    }

    /**
     * Gives the same result as isState2 for every input.
     */
    public static boolean isSecondState2(int abState) {
        return abState == 2;
    }

    public static boolean isSecondStateMinus1(int abState) {
        return abState == -1;
    }

    public static boolean isThirdState2(int abState) {
        return abState == 2;
    }

    public static boolean isThirdState3(int abState) {
        return abState == 3;
    }
}
