/*
 * Protobuf-lite enum of camera run modes, with picture as 0 and video as 1 and UNRECOGNIZED for
 * any number outside that pair.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 描述Camera的运行模式。
 * </pre>
 */
public enum CameraMode implements Internal.EnumLite {
  /**
   * <pre>
   * 用于拍照
   * </pre>
   *
   * <code>kPictureMode = 0;</code>
   */
  kPictureMode(0),
  /**
   * <pre>
   * 用于录制视频
   * </pre>
   *
   * <code>kVideoMode = 1;</code>
   */
  kVideoMode(1),
  /**
   * Sentinel for numbers this enum does not define; its -1 is never returned by getNumber.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 用于拍照
   * </pre>
   *
   * <code>kPictureMode = 0;</code>
   */
  public static final int kPictureMode_VALUE = 0;
  /**
   * <pre>
   * 用于录制视频
   * </pre>
   *
   * <code>kVideoMode = 1;</code>
   */
  public static final int kVideoMode_VALUE = 1;


  public final int getNumber() {
    // Throws IllegalArgumentException for UNRECOGNIZED, so only the two real modes can be turned
    // into numbers.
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
  public static CameraMode valueOf(int value) {
    return forNumber(value);
  }

  public static CameraMode forNumber(int value) {
    // Unknown numbers give null rather than UNRECOGNIZED; for example, forNumber(1) is kVideoMode
    // and forNumber(7) is null.
    switch (value) {
      case 0:
        return kPictureMode;
      case 1:
        return kVideoMode;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<CameraMode>
  internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Lookup handed to protobuf-lite; it routes every number through forNumber.
   */
  private static final Internal.EnumLiteMap<
          CameraMode> internalValueMap =
          new Internal.EnumLiteMap<CameraMode>() {
            public CameraMode findValueByNumber(int number) {
              return CameraMode.forNumber(number);
            }
          };

  private final int value;

  private CameraMode(int value) {
    this.value = value;
  }
}
