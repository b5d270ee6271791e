/*
 * Static helpers for int bit flags, plus an integer base-2 logarithm that truncates, so log2(10)
 * is 3.
 */
package com.kwai.chat.kwailink.utils;

public final class BitUtils {

  public static final int log2(int value) {
    return (int) (Math.log(value) / Math.log(2));
  }

  public static final int add(int value, int bit) {
    return (value | bit);
  }

  public static final boolean has(int value, int target) {
    return target == (value & target);
  }

  /**
   * Clears the target bits: 0b1101 with target 0b0101 gives 0b1000.
   */
  public static final int remove(int value, int target) {
    return (value ^ (value & target));
  }

}
