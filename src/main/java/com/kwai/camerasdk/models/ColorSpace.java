/*
 * Maps the four numeric color-space codes carried in protobuf messages to enum constants and back.
 * forNumber turns a number into a constant, getNumber does the reverse, and the private value map
 * passes lookups from the protobuf runtime to forNumber, so the two directions always agree.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum ColorSpace
    implements Internal.EnumLite {
  kBt601VideoRange(0),
  kBt601FullRange(1),
  kBt709VideoRange(2),
  kBt709FullRange(3),
  /**
   * UNRECOGNIZED holds -1 and has no number of its own, so getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int kBt601VideoRange_VALUE = 0;
  public static final int kBt601FullRange_VALUE = 1;
  public static final int kBt709VideoRange_VALUE = 2;
  public static final int kBt709FullRange_VALUE = 3;


  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ColorSpace valueOf(int value) {
    return forNumber(value);
  }

  public static ColorSpace forNumber(int value) {
    switch (value) {
      case 0: return kBt601VideoRange;
      case 1: return kBt601FullRange;
      case 2: return kBt709VideoRange;
      case 3: return kBt709FullRange;
      // Any other number, such as 7 or -1, gives null rather than UNRECOGNIZED, so callers must
      // check for null.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ColorSpace>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      ColorSpace> internalValueMap =
        new Internal.EnumLiteMap<ColorSpace>() {
          @Override
          public ColorSpace findValueByNumber(int number) {
            return ColorSpace.forNumber(number);
          }
        };

  private final int value;

  private ColorSpace(int value) {
    this.value = value;
  }
}
