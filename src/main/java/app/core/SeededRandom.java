/*
 * Produces a repeatable pseudo-random sequence from an int seed. Each next() advances a 32-bit
 * linear congruential state three times and packs 11+10+10 bits into a value from 0 to 2^31-1.
 */
package app.core;

public class SeededRandom {
    private long seed;
    public SeededRandom(int i){
        seed = i;
        System.out.println("seed: "+seed);
    }
    public long next(){
        long newseed = (seed*1103515245+12345)&0xFFFFFFFFL;
        long val = (newseed/(1l<<16))%(1l<<11);
        newseed = (newseed*1103515245+12345)&0xFFFFFFFFL;
        val=(val << 10)^((newseed/(1l<<16))%(1l<<10));
        newseed = (newseed*1103515245+12345)&0xFFFFFFFFL;
        val=(val << 10)^((newseed/(1l<<16))%(1l<<10));
        seed = newseed;
        return val;
    }
    /**
     * x must be nonzero, since x = 0 throws ArithmeticException. For a positive x, the result lies
     * in 0..x-1.
     */
    public int nextInt(int x){
        return (int)(next()%(long)x);
    }
}
