package com.velbeno.gifshow.magicemoji;

/**
 * 回放控制接口
 */
public interface PlaybackControl {

    /**
     * 恢复回放
     */
    void resume();

    /**
     * 暂停回放
     */
    void pause();

    /**
     * 结束回放
     */
    void stop();

    /**
     * 暂停回放
     */
    void pauseManually();

    /**
     * 恢复回放
     */
    void resumeManually();
}
