/*
 * Protobuf-lite enum that places the black-image check either before or after the GL processors,
 * with wire numbers 0 and 1 and UNRECOGNIZED for any other number.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 黑屏检测
 * </pre>
 */
public enum BlackImageCheckPosition implements Internal.EnumLite {
  /**
   * <code>kBeforeGlProcessors = 0;</code>
   */
  kBeforeGlProcessors(0),
  /**
   * <code>kAfterGlProcessors = 1;</code>
   */
  kAfterGlProcessors(1),
  /**
   * Marks a number outside the known set; it holds -1 only internally.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kBeforeGlProcessors = 0;</code>
   */
  public static final int kBeforeGlProcessors_VALUE = 0;
  /**
   * <code>kAfterGlProcessors = 1;</code>
   */
  public static final int kAfterGlProcessors_VALUE = 1;


  public final int getNumber() {
    // Reading the number of UNRECOGNIZED throws IllegalArgumentException instead of yielding -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static BlackImageCheckPosition valueOf(int value) {
    return forNumber(value);
  }

  public static BlackImageCheckPosition forNumber(int value) {
    switch (value) {
      case 0:
        return kBeforeGlProcessors;
      case 1:
        return kAfterGlProcessors;
      default:
        // Unknown numbers map to null; for example, forNumber(-1) returns null even though
        // UNRECOGNIZED holds -1.
        return null;
    }
  }

  public static Internal.EnumLiteMap<BlackImageCheckPosition>
  internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Lookup table used by protobuf-lite; it delegates to forNumber and so also yields null for
   * unknown numbers.
   */
  private static final Internal.EnumLiteMap<
          BlackImageCheckPosition> internalValueMap =
          new Internal.EnumLiteMap<BlackImageCheckPosition>() {
            public BlackImageCheckPosition findValueByNumber(int number) {
              return BlackImageCheckPosition.forNumber(number);
            }
          };

  private final int value;

  private BlackImageCheckPosition(int value) {
    this.value = value;
  }
}
