/*
 * Callback handed a frame byte buffer with its id, dimensions and timestamp.
 */
package com.velbeno.gifshow.magicemoji;

public interface FrameListener {

    /**
     * 处理帧数据
     */
    void onFrame(byte[] buffer, int id, int width, int height, long timestamp);
}
