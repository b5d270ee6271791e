/*
 * Mixes 16-bit PCM samples and converts between little-endian byte arrays and short arrays.
 * mixSample sums two samples, subtracts their scaled product when both have the same sign, and
 * clamps the result to the short range. mixInto applies it in place to the first len samples of
 * dst.
 */
package app.core;

public class PcmMixer {

    public static void mixInto(short[] dst, short[] src, int len) {
        for (int i = 0; i < len; i++) {
            dst[i] = mixSample(dst[i], src[i]);
        }
    }

    public static final short mixSample(short s, short t) {
        int mix = 0;
        if (s < 0 && t < 0) {
            // Both operands become int before multiplying, so s*t fits. Example: -16384 and -16384
            // give -32768 minus (268435456 / -32768 = -8192), i.e. -24576; two 16384s give 32768 -
            // 8192 = 24576.
            mix = (int) s + t - s * t / Short.MIN_VALUE;
        } else if (s > 0 && t > 0) {
            mix = (int) s + t - s * t / Short.MAX_VALUE;
        } else {
            mix = s + t;
        }

        if (mix > Short.MAX_VALUE) {
            mix = Short.MAX_VALUE;
        } else if (mix < Short.MIN_VALUE) {
            mix = Short.MIN_VALUE;
        }
        return (short) mix;
    }

    /**
     * Low byte first, so 0x1234 becomes 0x34, 0x12.
     */
    public static byte[] shortsToBytes(short[] shorts, int len) {
        byte[] bytes = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            int value = shorts[i];
            for (int j = 0; j < 2; j++) {
                bytes[i * 2 + j] = (byte) (value & 0xFF);
                value >>= 8;
            }
        }
        return bytes;
    }

    public static short[] bytesToShorts(byte[] bytes, int len) {
        // len counts bytes and is halved, so an odd trailing byte is dropped.
        len /= 2;
        short[] shorts = new short[len];
        for (int i = 0; i < len; i++) {
            short value = (short) (bytes[i*2+0] & 0xFF);
            value |= (short) ((bytes[i*2+1] & 0xFF) << 8);
            shorts[i] = value;
        }
        return shorts;
    }
}
