/*
 * Protobuf-lite enum of camera API choices: three Android values numbered 0 to 2 and an iOS value
 * numbered 10, plus UNRECOGNIZED for anything else.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum CameraApiVersion implements Internal.EnumLite {
  /**
   * <pre>
   * Android专用。
   * </pre>
   *
   * <code>kAndroidCameraAuto = 0;</code>
   */
  kAndroidCameraAuto(0),
  /**
   * <code>kAndroidCamera1 = 1;</code>
   */
  kAndroidCamera1(1),
  /**
   * <code>kAndroidCamera2 = 2;</code>
   */
  kAndroidCamera2(2),
  /**
   * <pre>
   * iOS专用。
   * </pre>
   *
   * <code>kiOS = 10;</code>
   */
  kiOS(10),
  /**
   * Holds -1 internally for unknown numbers; getNumber never exposes it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * Android专用。
   * </pre>
   *
   * <code>kAndroidCameraAuto = 0;</code>
   */
  public static final int kAndroidCameraAuto_VALUE = 0;
  /**
   * <code>kAndroidCamera1 = 1;</code>
   */
  public static final int kAndroidCamera1_VALUE = 1;
  /**
   * <code>kAndroidCamera2 = 2;</code>
   */
  public static final int kAndroidCamera2_VALUE = 2;
  /**
   * <pre>
   * iOS专用。
   * </pre>
   *
   * <code>kiOS = 10;</code>
   */
  public static final int kiOS_VALUE = 10;


  public final int getNumber() {
    // Throws IllegalArgumentException for UNRECOGNIZED, so that constant has no number to send or
    // store.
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
  public static CameraApiVersion valueOf(int value) {
    return forNumber(value);
  }

  public static CameraApiVersion forNumber(int value) {
    // The numbering has a gap: 3 through 9 are undefined, so forNumber(3) returns null while
    // forNumber(10) returns kiOS.
    switch (value) {
      case 0:
        return kAndroidCameraAuto;
      case 1:
        return kAndroidCamera1;
      case 2:
        return kAndroidCamera2;
      case 10:
        return kiOS;
      default:
        return null;
    }
  }

  public static Internal.EnumLiteMap<CameraApiVersion>
  internalGetValueMap() {
    return internalValueMap;
  }

  /**
   * Adapter that lets protobuf-lite resolve numbers through forNumber, giving the same null for
   * numbers in the gap.
   */
  private static final Internal.EnumLiteMap<
          CameraApiVersion> internalValueMap =
          new Internal.EnumLiteMap<CameraApiVersion>() {
            public CameraApiVersion findValueByNumber(int number) {
              return CameraApiVersion.forNumber(number);
            }
          };

  private final int value;

  private CameraApiVersion(int value) {
    this.value = value;
  }
}
