/*
 * Produces a signal index in 0..count-1 on each update, either cycling in order or drawing from a
 * shuffled deck so no value repeats until all have been used. update advances currentSignal while
 * running and holds it while paused or stopped; getSignal reads it. reset reseeds Random with the
 * seed from construction, so the shuffles after a reset repeat the first sequence. State is copied
 * to and from a TrackNode.
 */
package app.core;

import java.util.Random;

/**
 ** 洗牌，产生不重复的信号数
 ** 从信号表中抽取没有抽取过的
 ** 例如：填充数据0,1,2,3,4,5,6,7
 ** 第一次抽到的3，去除
 ** 剩余的 0,1,2,4,5,6,7
 ** 第二次抽到6，去除
 ** 剩余 0，1，2，4，5，7
 */
public class RandomSignalGenerator extends SignalGenerator {

    private long seed;

    private int[] signals;
    private int currentSignal;
    private Random random;
    private boolean ordered;
    private boolean running;
    private int randomIndex;

    public RandomSignalGenerator(int count, int isRandom) {
        this.seed = System.currentTimeMillis();
        this.random = new Random(seed);
        this.randomIndex = 0;
        this.currentSignal = -1;
        // An isRandom value of 1 selects in-order cycling; any other value selects shuffling.
        this.ordered = (isRandom == 1);
        signals = new int[count];
        signals = ordered ? fillIdentity() : shuffleSignals();
        this.running = true;
    }

    @Override
    public void update() {
        if (signals.length != 0) {
            if (!running) {
                currentSignal = getSignal();//do nothing but return same signal
            } else {
                currentSignal = ordered ? nextCyclic() : nextShuffled();
            }
        }
        Logger.debug("randomHelper","mCurrentSignal:" + currentSignal);
    }

    @Override
    public int getSignal() {
        return currentSignal;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void pause() {
        running = false;
    }

    @Override
    public void resume() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public void reset() {
        this.random = new Random(seed);
        this.randomIndex = 0;
        this.currentSignal = -1;
        signals = ordered ? fillIdentity() : shuffleSignals();
        this.running = true;
    }

    @Override
    void writeState(TrackNode node) {
        int[] newArrays = new int[signals.length];
        System.arraycopy(signals, 0, newArrays, 0, signals.length);
        node.putValue("currentSignal", currentSignal);
        node.putValue("randomIndex", randomIndex);
        node.putValue("randomArrays", newArrays);
        node.putValue("order", ordered);

    }

    @Override
    void readState(TrackNode node) {
        currentSignal = (int) node.getValue("currentSignal");
        randomIndex = (int) node.getValue("randomIndex");
        int[] randomArray = (int[]) node.getValue("randomArrays");
        // Copies into the existing array, so the saved array must be at least signals.length long.
        System.arraycopy(randomArray, 0, signals, 0, signals.length);
        ordered = (boolean) node.getValue("order");
    }

    private int nextShuffled() {
        // Once every entry has been drawn, the deck is reshuffled, and reshuffling repeats while
        // the new first entry equals the last one drawn. This way no signal repeats across the
        // boundary: ending with 3 never leads straight to another 3. A deck with one entry skips
        // the loop.
        if (randomIndex == signals.length) {
            randomIndex = 0;
            int last = signals[signals.length - 1];
            shuffleSignals();
            while (last == signals[0] && signals.length>1) {
                shuffleSignals();
            }
        }
        return signals[randomIndex++];
    }

    private int nextCyclic() {
        if (randomIndex == signals.length) {
            randomIndex = 0;
        }
        return signals[randomIndex++];
    }

    private int[] fillIdentity() {
        for (int i = 0; i<signals.length;i++) {
            this.signals[i] = i;
        }
        return signals;
    }

    private int[] shuffleSignals() {
        for (int i = 0; i<signals.length;i++) {
            this.signals[i] = i;
        }
        // Each position i, from 1 upward, swaps with a uniformly chosen position in 0..i,
        // inclusive.
        for (int i = 1; i < signals.length; i++) {
            swap(signals, i, randomInRange(0, i));
        }
        return signals;
    }

    private int randomInRange(int min, int max) {
        // Inclusive at both ends, so randomInRange(0, 3) returns 0 to 3.
        return random.nextInt(max - min + 1) + min;
    }

    private void swap(int[] data, int i, int j) {
        int index = data[i];
        data[i] = data[j];
        data[j] = index;
    }
}
