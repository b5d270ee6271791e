/*
 * Maps the wire numbers 0 to 3 to hardware support levels for protobuf-lite messages. forNumber
 * looks a number up, and getNumber gives the reverse. internalValueMap exposes that lookup to the
 * protobuf runtime. UNRECOGNIZED has no usable number of its own.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum HardwareSupportLevel
        implements Internal.EnumLite {
  /**
   * <code>LIMITED = 0;</code>
   */
  LIMITED(0),
  /**
   * <code>FULL = 1;</code>
   */
  FULL(1),
  /**
   * <code>LEGACY = 2;</code>
   */
  LEGACY(2),
  /**
   * <code>THREE = 3;</code>
   */
  THREE(3),
  /**
   * Its -1 is never exposed, because getNumber throws for this constant.
   */
  UNRECOGNIZED(-1);

  /**
   * <code>LIMITED = 0;</code>
   */
  public static final int LIMITED_VALUE = 0;
  /**
   * <code>FULL = 1;</code>
   */
  public static final int FULL_VALUE = 1;
  /**
   * <code>LEGACY = 2;</code>
   */
  public static final int LEGACY_VALUE = 2;
  /**
   * <code>THREE = 3;</code>
   */
  public static final int THREE_VALUE = 3;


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
  public static HardwareSupportLevel valueOf(int value) {
    return forNumber(value);
  }

  public static HardwareSupportLevel forNumber(int value) {
    switch (value) {
      case 0: return LIMITED;
      case 1: return FULL;
      case 2: return LEGACY;
      case 3: return THREE;
      // Any other number, including -1, returns null rather than UNRECOGNIZED, so forNumber(7) is
      // null and callers must check for it.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<HardwareSupportLevel>
  internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
          HardwareSupportLevel> internalValueMap =
          new Internal.EnumLiteMap<HardwareSupportLevel>() {
            @Override
            public HardwareSupportLevel findValueByNumber(int number) {
              // Delegates to forNumber, so the runtime resolves numbers through the same switch.
              return HardwareSupportLevel.forNumber(number);
            }
          };


  private final int value;

  private HardwareSupportLevel(int value) {
    this.value = value;
  }
}
