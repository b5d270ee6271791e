/*
 * Computes a loudness figure in decibels from 16-bit little-endian PCM, given as bytes or shorts.
 * A shared correction offset is subtracted from the mean square before the log is taken.
 */
package com.velbeno.plugin.magicemoji.util;

public class AudioUtils {
  private static float sDelta; // 用于校正,效下面的公式见 getDecibel 函数

  public static void setDecibelDelta(float delta) {
    sDelta = delta;
  }

  public static int getDecibel(byte[] buf, int len) {
    long v = 0;
    int i = 0;
    while (i < len) {
      short shortV = byteToShort(buf, i);
      i += 2;
      v += shortV * shortV;
    }
    // Here len counts bytes, so the sum is divided by the sample count, len/2. For example, two
    // samples of 100 give a mean of 10000, which is 40 dB when sDelta is 0.
    double mean = (double) v / (len / 2);
    // With this floor the result is never negative.
    mean = Math.max(mean - sDelta, 1.0f); // 强制最小值为1.0f
    return (int) (10 * Math.log10(mean));
  }

  public static int getDecibel(short[] buf, int len) {
    long v = 0;
    for (int i = 0; i < len; ++i) {
      v += buf[i] * buf[i];
    }
    double mean = (double) v / len;
    mean = Math.max(mean-sDelta, 1.0f); // 强制最小值为1.0f
    return (int)(10 * Math.log10(mean));
  }

  public static short byteToShort(byte[] bytes, int offset) {
    int s = 0;
    // The low byte comes first, then the high byte.
    s = bytes[offset + 0] & 0xff;
    s |= ((bytes[offset + 1] & 0xff) << 8);
    return (short) s;
  }

  public static short[] toShortArray(byte[] byteArr, int len) {
    short[] shortArr = new short[len / 2];
    for (int i = 0; i < len; i += 2) {
      shortArr[i / 2] = byteToShort(byteArr, i);
    }
    return shortArr;
  }
}
