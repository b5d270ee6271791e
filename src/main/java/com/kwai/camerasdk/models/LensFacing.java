/*
 * Maps wire numbers 0 and 1 to the back and front lens for protobuf-lite messages. forNumber gives
 * the constant for a number, and getNumber gives the reverse. UNRECOGNIZED has no usable number.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum LensFacing
        implements Internal.EnumLite {
  /**
   * <code>kBack = 0;</code>
   */
  kBack(0),
  /**
   * <code>kFront = 1;</code>
   */
  kFront(1),
  /**
   * getNumber throws for this constant, so its -1 never reaches a caller.
   */
  UNRECOGNIZED(-1);

  /**
   * <code>kBack = 0;</code>
   */
  public static final int kBack_VALUE = 0;
  /**
   * <code>kFront = 1;</code>
   */
  public static final int kFront_VALUE = 1;


  @Override
  public final int getNumber() {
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
  public static LensFacing valueOf(int value) {
    return forNumber(value);
  }

  public static LensFacing forNumber(int value) {
    switch (value) {
      case 0: return kBack;
      case 1: return kFront;
      // Numbers other than 0 and 1 return null, not UNRECOGNIZED, so forNumber(2) is null.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<LensFacing>
  internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
          LensFacing> internalValueMap =
          new Internal.EnumLiteMap<LensFacing>() {
            @Override
            public LensFacing findValueByNumber(int number) {
              // Delegates to forNumber, so the runtime's lookup matches it exactly.
              return LensFacing.forNumber(number);
            }
          };


  private final int value;

  private LensFacing(int value) {
    this.value = value;
  }
}
