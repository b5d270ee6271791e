/*
 * Protobuf-lite enum of camera facing, with back as 0 and front as 1 and UNRECOGNIZED standing for
 * unknown numbers.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum CameraFacing implements Internal.EnumLite {
  /**
   * <code>FACING_BACK = 0;</code>
   */
  FACING_BACK(0),
  /**
   * <code>FACING_FRONT = 1;</code>
   */
  FACING_FRONT(1),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>FACING_BACK = 0;</code>
   */
  public static final int FACING_BACK_VALUE = 0;
  /**
   * <code>FACING_FRONT = 1;</code>
   */
  public static final int FACING_FRONT_VALUE = 1;


  public final int getNumber() {
    // UNRECOGNIZED has no number to give, so this throws IllegalArgumentException.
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
  public static CameraFacing valueOf(int value) {
    return forNumber(value);
  }

  public static CameraFacing forNumber(int value) {
    // Only 0 and 1 resolve; forNumber(2) returns null, not UNRECOGNIZED.
    switch (value) {
      case 0:
        return FACING_BACK;
      case 1:
        return FACING_FRONT;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<CameraFacing>
  internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Protobuf-lite uses this map to turn wire numbers into constants through forNumber.
   */
  private static final Internal.EnumLiteMap<
          CameraFacing> internalValueMap =
          new Internal.EnumLiteMap<CameraFacing>() {
            public CameraFacing findValueByNumber(int number) {
              return CameraFacing.forNumber(number);
            }
          };

  private final int value;

  private CameraFacing(int value) {
    this.value = value;
  }
}
