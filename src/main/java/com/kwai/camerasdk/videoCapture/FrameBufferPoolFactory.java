/*
 * Pool factory that creates FrameBuffers, each with the byte size fixed at construction.
 */
package com.kwai.camerasdk.videoCapture;

import com.kwai.camerasdk.utils.ObjectPool;

public class FrameBufferPoolFactory implements ObjectPool.PoolObjectFactory<FrameBuffer> {

    private int bufferSize;

    public FrameBufferPoolFactory(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public FrameBuffer createNewObject() {
        return new FrameBuffer(bufferSize);
    }
}
