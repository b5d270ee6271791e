/*
 * Deterministic generator in which the same seed always gives the same sequence. Each nextLong
 * runs three linear congruential steps kept to 32 bits by the mask, and XORs shifted bit fields of
 * them into a value from 0 to below 2^31.
 */
package com.kwai.sogame.combus.utils;

public class CustomRandom {

    private long seed;

    public CustomRandom(int seed){
        this.seed = seed;
        System.out.println("seed: " + seed);
    }

    public long nextLong(){
        long temp1 = (seed * 1103515245L + 12345L) & 0x0FFFFFFFFL;
        long next1 = (temp1 * 1103515245L + 12345L) & 0x0FFFFFFFFL;
        long temp2 = (((temp1  / 65536L) % 2048L) << 10) ^ next1 / 65536L % 1024L;
        long next2 = (next1 * 1103515245L + 12345L) & 0x0FFFFFFFFL;
        long temp3 = (temp2 << 10) ^ next2 / 65536L % 1024L;
        seed = next2;
        return temp3;
    }

    /**
     * Gives 0 to bound - 1 for a positive bound; a zero bound throws ArithmeticException.
     */
    public int nextInt(int bound) {
        return (int)(nextLong() % bound);
    }
}
