/*
 * Lays out a barrage area as horizontal lanes called pipes and keeps a FIFO queue of pending
 * barrage texts. init must succeed before any pipe method is used, because it sizes the pipe
 * arrays, gives each pipe a random vertical jitter, and creates the Paint. Callers then mark pipes
 * occupied or free, and place each barrage at the offset of a free pipe.
 */
package com.kwai.sogame.subbus.chatroom.config;

import android.graphics.Paint;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomBarrageConfig {

    // 弹幕管道
    private boolean[] mBarragePipes;
    /**
     * This stays 0 until init succeeds, and it is never larger than the maxPipeCount that was
     * passed in.
     */
    private int pipeCount;
    // 管道高度
    private int mBarragePipeHeight;
    // 每条弹幕的高度
    private int mBarrageHeight;

    // 每条弹幕距离顶部的偏移值
    private int[] mBarrageTopMargins;

    private boolean hasInit;

    private Paint mPaint;
    private List<String> mWaitingBarrages = new CopyOnWriteArrayList<>();

    /**
     * Returns false and leaves hasInit unset when the height cannot fit a single barrage, so a
     * later call can retry. Once init succeeds, later calls ignore their arguments and return
     * true. maxPipeCount must be positive, because the pipe height divides by the pipe count.
     */
    public boolean init(int maxPipeCount, int height, float textSize) {
        if (!hasInit) {
            // 每条弹幕高度
            mBarrageHeight = DisplayUtils.dip2px(GlobalData.app(), 8f + textSize + 5f + 3f);
            int pipeCountCalculateTheory = height / mBarrageHeight;
            if (pipeCountCalculateTheory == 0) {
                return false;
            }
            // The pipe count is capped at maxPipeCount. For example, height 400 and barrage height
            // 50 give 8 pipes in theory, but a max of 5 keeps 5.
            if (pipeCountCalculateTheory >= maxPipeCount) {
                pipeCount = maxPipeCount;
            } else {
                pipeCount = pipeCountCalculateTheory;
            }
            mBarragePipes = new boolean[pipeCount];
            // The height is shared evenly among the kept pipes. With 400 and 5 pipes, each pipe is
            // 80 tall.
            mBarragePipeHeight = height / pipeCount;
            mBarrageTopMargins = new int[pipeCount];
            Random random = new Random();
            // This is the slack left in a pipe: 80 - 50 = 30, so each top margin is random in
            // 0..29. When there is no slack the margin is 0.
            int marginRange = mBarragePipeHeight - mBarrageHeight;
            for (int i = 0; i < pipeCount; i++) {
                mBarrageTopMargins[i] = marginRange > 0 ? random.nextInt(marginRange) : 0;
            }
            mPaint = new Paint();
            mPaint.setTextSize(textSize);
            hasInit = true;
        }
        return true;
    }

    public void addWaitingBarrage(String barrage) {
        mWaitingBarrages.add(barrage);
    }

    /**
     * Takes the oldest queued text first, and returns null when the queue is empty.
     */
    public String fetchWaitingBarrage() {
        if (mWaitingBarrages.size() > 0) {
            return mWaitingBarrages.remove(0);
        }
        return null;
    }

    /**
     * Gives the pipe's top plus its jitter. With pipe height 80, pipe 2 with margin 12 gives 172.
     * The index must be below getPipeCount().
     */
    public int getPipeOffsetY(int index) {
        return mBarragePipeHeight * index + mBarrageTopMargins[index];
    }

    /**
     * This and setPipeOccupy read and write the flags that init created, so they only work after a
     * successful init.
     */
    public boolean isPipeOccupied(int index) {
        return mBarragePipes[index];
    }

    public void setPipeOccupy(int index, boolean occupy) {
        mBarragePipes[index] = occupy;
    }

    public int getPipeCount() {
        return pipeCount;
    }

    public boolean hasInit() {
        return hasInit;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public int getBarrageHeight() {
        return mBarrageHeight;
    }
}
