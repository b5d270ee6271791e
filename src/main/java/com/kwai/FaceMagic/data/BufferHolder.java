/*
 * Holds a direct, native-order buffer of 820 floats (3280 bytes) plus a zero-initialised count.
 */
package com.kwai.FaceMagic.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferHolder {
    public FloatBuffer buffer = ByteBuffer.allocateDirect(3280).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public int count = 0;
}
