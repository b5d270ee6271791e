/*
 * Callbacks for game lifecycle events: players joining and leaving, countdown ticks and resets,
 * and the game being cancelled, readied and ended.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnGameActionListener {
    /**
     * 玩家加入
     */
    void onPlayerJoin();

    /**
     * 玩家离开
     */
    void onPlayerLeave();

    /**
     * 游戏更新倒计时
     */
    void onCountDownChanged(int count);

    /**
     * 重新设置时间
     */
    void onTimerReset(int count);

    /**
     * 游戏取消
     */
    void onGameCancel();

    /**
     * 游戏准备
     */
    void onGameReady();

    /**
     * 游戏结束.
     */
    void onGameEnd();

    // 游戏结束来源
    interface GameOverFrom {
        /**
         * An int annotation limited to 1 or 2 that marks where a game end came from; with source
         * retention it is checked only by tools and not kept in class files.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntRange(from = 1, to = 2)
        @interface GOF {
        }
    }
}
