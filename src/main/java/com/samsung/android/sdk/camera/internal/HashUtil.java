/*
 * Builds combined hash codes for arrays and for up to four values by folding each element in as
 * result * 31 XOR the element's hash. A null element counts as 0.
 */
package com.samsung.android.sdk.camera.internal;

public final class HashUtil {

  /**
   * (result << 5) - result equals result * 31 and binds tighter than ^, so {2} gives 31 ^ 2 = 29.
   * A null array gives 0 and an empty array gives 1.
   */
  public static int hashInts(int[] ints) {
    if (ints == null) {
      return 0;
    }
    int result = 1;
    for (int nextInt : ints) {
      result = (result << 5) - result ^ nextInt;
    }
    return result;
  }

  public static <T> int hashArray(T[] input) {
    if (input == null) {
      return 0;
    }
    int result = 1;
    for (T ins : input) {
      int hash = (ins == null) ? 0 : ins.hashCode();
      result = (result << 5) - result ^ hash;
    }
    return result;

  }

  /**
   * floatToIntBits makes every NaN hash alike and keeps 0.0 and -0.0 apart.
   */
  public static int hashFloats(float[] floats) {
    if (floats == null) {
      return 0;
    }
    int result = 1;
    for (float nextFloat : floats) {
      result = (result << 5) - result ^ Float.floatToIntBits(nextFloat);
    }
    return result;

  }

  public static <T> int hashOne(T one) {
    return one == null ? 0 : one.hashCode();
  }

  /**
   * Ignores its argument and returns 1, the hash of an empty array.
   */
  public static int emptyHash(int dummy) {
    return hashInts(new int[]{});
  }

  /**
   * Starts from the first value's hash rather than from 1, so the result differs from hashArray
   * over the same two values.
   */
  public static <T> int hashTwo(T one, T two) {
    int result = hashOne(one);
    return (result << 5) - result ^ (two == null ? 0 : two.hashCode());
  }

  public static int emptyHash(int d1, int d2) {
    return hashInts(new int[]{});
  }

  public static <T> int hashThree(T one, T two, T three) {
    int result = hashTwo(one, two);
    return (result << 5) - result ^ (three == null ? 0 : three.hashCode());
  }

  public static int emptyHash(int d1, int d2, int d3) {
    return hashInts(new int[]{});
  }

  public static <T> int hashFour(T one, T two, T three, T four) {
    int result = hashThree(one, two, three);
    return (result << 5) - result ^ (four == null ? 0 : four.hashCode());
  }

  public static int emptyHash(int d1, int d2, int d3, int d4) {
    return hashInts(new int[]{});
  }

  public static int emptyHash(int d1, int d2, int d3, int d4, int d5) {
    return hashInts(new int[]{});
  }

}
