/*
 * Static predicates that each compare an int flag with one fixed constant: -1, 0, 1, 2 or 3.
 * Several methods under different names test the same value. Each has its own body, so changing
 * one leaves the others as they are.
 */
package com.kwai.sogame.combus.config.abtest;

public class AbTestFlags {

    /**
     * True only for exactly 0; every other int, negative or positive, gives false.
     */
    public static boolean isZero(int input) {
        return input == 0;
    }

    public static boolean isOne(int input) {
        return input == 1;
    }

    public static boolean isTwo(int input) {
        return input == 2;
    }

    public static boolean isThree(int input) {
        return input == 3;
    }

    /**
     * Matches only -1; 0 and other negative values return false.
     */
    public static boolean isMinusOne(int input) {
        return input == -1;
    }

    public static boolean isTwoAlt(int input) {
        return input == 2;
    }

    public static boolean isZeroAlt(int input) {
        return input == 0;
    }

    public static boolean isOneAlt(int input) {
        return input == 1;
    }

    public static boolean isMinusOneAlt(int input) {
        return input == -1;
    }

    public static boolean isTwoBeta(int input) {
        return input == 2;
    }

    public static boolean isThreeAlt(int input) {
        return input == 3;
    }

    public static boolean isOneBeta(int input) {
        return input == 1;
    }

    public static boolean isOneGamma(int input) {
        return input == 1;
    }

    public static boolean isOneDelta(int input) {
        return input == 1;
    }

    public static boolean isTwoGamma(int input) {
        return input == 2;
    }

    public static boolean isOneEpsilon(int input) {
        return input == 1;
    }

    public static boolean isOneZeta(int input) {
        return input == 1;
    }
}
