/*
 * Mixes two streams of 16-bit PCM samples and converts between short samples and byte buffers that
 * store the low byte first; mergeData overwrites its first array in place using mergeDataInner.
 */
package com.kwai.sogame.subbus.linkmic.utils;

public class MergeAudioEnginner {


    public static void mergeData(short[] data, short[] pcmData,
                                 int audioSampleCount) {
        for (int i = 0; i < audioSampleCount; i++) {
            data[i] = mergeDataInner(data[i], pcmData[i]);
        }
    }

    /**
     * 混合两个PCM采样点，结果限制在16位范围内
     */
    public static final short mergeDataInner(short a, short b) {
        int result;
        if (a < 0 && b < 0) {
            // When both samples have the same sign, the product term pulls the sum back toward the
            // limit: a = b = -16384 gives -32768 - (268435456 / -32768) = -32768 + 8192 = -24576.
            result = a + b - a * b / -32768;
        } else if (a > 0 && b > 0) {
            result = a + b - a * b / 32767;
        } else {
            result = a + b;
        }
        if (result > Short.MAX_VALUE) {
            result = Short.MAX_VALUE;
        }

        if (result < Short.MIN_VALUE) {
            result = Short.MIN_VALUE;
        }

        return (short) result;
    }

    public static byte[] shortToByte(short[] input, int audioSampleCount) {
        int index = 0;
        // Each sample takes two bytes, low byte first, so 0x1234 becomes 0x34 then 0x12.
        byte[] buffer = new byte[audioSampleCount * 2];
        for (int i = 0; i < audioSampleCount; i++) {
            short value = input[i];
            for (int j = 0; j < 2; j++) { // 一个short只有两个byte
                buffer[index] = (byte) (value & 0xff);
                index++;
                value = (short) (value >> 8);
            }
        }
        return buffer;
    }

    public static short[] byteToShort(byte[] readBuffer, int readReult) {
        // An odd byte count drops the last byte; readReult is the number of valid bytes, not the
        // buffer length.
        int len = readReult / 2;
        short[] sBuffer = new short[len];
        for (int i = 0; i < len; i++) {
            // 第2i个byte作为sBuffer[i]的低八位
            sBuffer[i] = (short) (readBuffer[i * 2 + 0] & 0xff);
            // 第2i+1个byte作为sBuffer[i]的高八位
            sBuffer[i] = (short) (sBuffer[i] | (short) ((readBuffer[i * 2 + 1] & 0xff) << 8));
        }
        return sBuffer;
    }
}
