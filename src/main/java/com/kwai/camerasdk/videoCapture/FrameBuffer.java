/*
 * Poolable wrapper around a ByteBuffer holding frame bytes. Pool-created instances allocate a
 * buffer of a fixed byte size, while the public constructor wraps an existing buffer. Data is
 * appended with put, read back with getByteArray, and the position is rewound by reset before
 * reuse.
 */
package com.kwai.camerasdk.videoCapture;

import android.support.annotation.Keep;

import com.kwai.camerasdk.utils.ObjectPool;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class FrameBuffer extends ObjectPool.PoolObject {

    public ByteBuffer byteBuffer;

    /**
     * Falls back to a heap buffer if the direct allocation returns null.
     */
    FrameBuffer(int size) {
        byteBuffer = ByteBuffer.allocateDirect(size);
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(size);
        }
    }

    public FrameBuffer(ByteBuffer buffer) {
        byteBuffer = buffer;
    }

    public FrameBuffer put(byte[] data) {
        byteBuffer.put(data);
        return this;
    }

    public boolean isDirect() {
        return byteBuffer.isDirect();
    }

    /**
     * A direct buffer is copied from position 0 up to its limit into a new array, then rewound. A
     * heap buffer returns its backing array itself, so writes to it show up in the buffer.
     */
    public byte[] getByteArray() {
        if (byteBuffer.isDirect()) {
            ((Buffer) byteBuffer).position(0);
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            ((Buffer) byteBuffer).position(0);
            return data;
        } else {
            return byteBuffer.array();
        }
    }

    /**
     * Only the position is rewound, so the next put writes from the start; the limit and old
     * contents stay.
     */
    @Override
    protected void reset() {
        ((Buffer) byteBuffer).position(0);
    }
}
