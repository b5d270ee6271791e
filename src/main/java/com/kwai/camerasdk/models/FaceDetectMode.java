package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

/**
 * Protobuf enum: how the face detector trades speed for stability.
 */
public enum FaceDetectMode implements Internal.EnumLite {
  /**
   * <code>kTrackingFast = 0;</code>
   */
  kTrackingFast(0),
  /**
   * <code>kTrackingRobust = 1;</code>
   */
  kTrackingRobust(1),
  UNRECOGNIZED(-1),
  ;

  public static final int kTrackingFast_VALUE = 0;
  public static final int kTrackingRobust_VALUE = 1;

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static FaceDetectMode forNumber(int value) {
    switch (value) {
      case 0:
        return kTrackingFast;
      case 1:
        return kTrackingRobust;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<FaceDetectMode> internalGetValueMap() {
    return internalValueMap;
  }

  private static final Internal.EnumLiteMap<FaceDetectMode> internalValueMap =
          new Internal.EnumLiteMap<FaceDetectMode>() {
            public FaceDetectMode findValueByNumber(int number) {
              return FaceDetectMode.forNumber(number);
            }
          };

  private final int value;

  private FaceDetectMode(int value) {
    this.value = value;
  }
}
