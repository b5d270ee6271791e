/*
 * Keeps an int seed widened to long and prints it on construction.
 */
package com.kwai.sogame.combus.util;

public class RandomSeed {
    private long seed;

    public RandomSeed(int seed) {
        this.seed = seed;
        System.out.println("seed: " + seed);
    }
}
