/*
 * Emits integer signals from 0 to listNum - 1, one per requestReSendSignal while active. They come
 * either in ascending order (mode 1) or as successive shuffled rounds. The seed is fixed at
 * construction so reset replays the same sequence. The list, index, current signal and order flag
 * can be copied into and out of a memento GroupState.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;
import com.velbeno.plugin.magicemoji.util.FELogger;

import java.util.Random;

public class RandomSignalGenerator extends SignalGenerator {
    private int[] mNumbers;
    private int mCurrentSignal;
    private int mIndex;
    private Random mRandom;
    private long mSeed;

    private boolean mIsOrder;
    private boolean mActive;

    public RandomSignalGenerator(int listNum, int mode) {
        this.mSeed = System.currentTimeMillis();
        this.mRandom = new Random(mSeed);
        this.mIndex = 0;
        this.mCurrentSignal = -1;
        this.mIsOrder = (mode == 1);
        this.mNumbers = new int[listNum];
        // order() and random() fill the existing array in place and return it, so this assignment
        // keeps the same array object.
        this.mNumbers = this.mIsOrder ? this.order() : this.random();
        this.mActive = true;
    }

    /**
     * While paused or stopped the current signal is kept unchanged, and with listNum 0 it stays at
     * -1.
     */
    @Override
    public void requestReSendSignal() {
        if (this.mNumbers.length != 0) {
            if(!mActive) {
                this.mCurrentSignal = this.getCurrentSignal();
            }
            else {
                this.mCurrentSignal = this.mIsOrder ? this.getOrderNumber() : this.getRandomNumber();
            }
        }
        FELogger.d("randomHelper", "mCurrentSignal:" + this.mCurrentSignal);
    }

    @Override
    public int getCurrentSignal() {
        return this.mCurrentSignal;
    }

    @Override
    public void start() {
        this.mActive = true;
    }

    @Override
    public void pause() {
        this.mActive = false;
    }

    @Override
    public void resume() {
        this.mActive = true;
    }

    @Override
    public void stop() {
        this.mActive = false;
    }

    @Override
    public void reset() {
        // Recreating Random with the stored seed makes the shuffles after reset repeat those made
        // since construction.
        this.mRandom = new Random(this.mSeed);
        this.mIndex = 0;
        this.mCurrentSignal = -1;
        this.mNumbers = this.mIsOrder ? this.order() : this.random();
        this.mActive = true;
    }

    @Override
    void saveState(GroupState state) {
        // The array is copied because random() reshuffles mNumbers in place; storing the live
        // array would let later rounds change the snapshot.
        int[] randomArrays = new int[this.mNumbers.length];
        System.arraycopy(this.mNumbers, 0, randomArrays, 0, this.mNumbers.length);
        state.saveInfo("currentSignal", this.mCurrentSignal);
        state.saveInfo("randomIndex", this.mIndex);
        state.saveInfo("randomArrays", randomArrays);
        state.saveInfo("order", this.mIsOrder);
    }

    @Override
    void restoreState(GroupState state) {
        this.mCurrentSignal = (int) state.getInfo("currentSignal");
        this.mIndex = (int) state.getInfo("randomIndex");
        int[] randomArrays = (int[]) state.getInfo("randomArrays");
        // Copies into the existing array, sized by this generator's own list length.
        System.arraycopy(randomArrays, 0, this.mNumbers, 0, this.mNumbers.length);
        this.mIsOrder = (boolean) state.getInfo("order");
    }

    /**
     * When a round is used up, it reshuffles until the new first value differs from the last value
     * served, which is read before the array is overwritten. With three values, a round ending in
     * 2 never starts the next round with 2. A one-element list skips the retry.
     */
    private int getRandomNumber() {
        if (this.mIndex == this.mNumbers.length) {
            this.mIndex = 0;
            int lastOne = this.mNumbers[this.mNumbers.length - 1];
            this.random();

            // 避免新一轮的第一个与上一轮的最后一个重复
            while(lastOne == this.mNumbers[0] && this.mNumbers.length > 1) {
                this.random();
            }
        }

        return this.mNumbers[this.mIndex++];
    }

    /**
     * Cycles through 0 to n-1 and wraps, so with listNum 3 the signals are 0, 1, 2, 0, 1.
     */
    private int getOrderNumber() {
        if (this.mIndex == this.mNumbers.length) {
            this.mIndex = 0;
        }

        return this.mNumbers[this.mIndex++];
    }

    private int[] order() {
        for(int i = 0; i < this.mNumbers.length; ++i) {
            this.mNumbers[i] = i;
        }

        return this.mNumbers;
    }

    /**
     * Resets the array to 0..n-1, then for each i from 1 swaps position i with a uniformly chosen
     * position in 0..i, which is a Fisher-Yates shuffle of the whole array.
     */
    private int[] random() {
        int i;
        for(i = 0; i < this.mNumbers.length; ++i) {
            this.mNumbers[i] = i;
        }

        for(i = 1; i < this.mNumbers.length; ++i) {
            this.swapReference(this.mNumbers, i, this.randInt(0, i));
        }

        return this.mNumbers;
    }

    /**
     * Both bounds are inclusive: randInt(0, 2) calls nextInt(3) and yields 0, 1 or 2.
     */
    private int randInt(int min, int max) {
        return this.mRandom.nextInt(max - min + 1) + min;
    }

    private void swapReference(int[] numbers, int pos1, int pos2) {
        int temp = numbers[pos1];
        numbers[pos1] = numbers[pos2];
        numbers[pos2] = temp;
    }
}
