/*
 * Protobuf-lite enum of AAC profiles, each tied to a wire number, with UNRECOGNIZED covering
 * values outside the known set.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum AudioProfile implements Internal.EnumLite {
  /**
   * <code>kAacLow = 0;</code>
   */
  kAacLow(0),
  /**
   * <code>kAacHe = 1;</code>
   */
  kAacHe(1),
  /**
   * Placeholder for unknown numbers; getNumber refuses it instead of returning -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kAacLow = 0;</code>
   */
  public static final int kAacLow_VALUE = 0;
  /**
   * <code>kAacHe = 1;</code>
   */
  public static final int kAacHe_VALUE = 1;


  public final int getNumber() {
    // Throws IllegalArgumentException for UNRECOGNIZED, so code must rule that constant out before
    // reading the number.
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
  public static AudioProfile valueOf(int value) {
    return forNumber(value);
  }

  public static AudioProfile forNumber(int value) {
    switch (value) {
      case 0:
        return kAacLow;
      case 1:
        return kAacHe;
      default:
        // Any number other than 0 or 1 yields null, not UNRECOGNIZED; for example, forNumber(2)
        // returns null.
        return null;
    }
  }

  public static Internal.EnumLiteMap<AudioProfile>
  internalGetValueMap() {
    return internalValueMap;
  }

  private static final Internal.EnumLiteMap<
          AudioProfile> internalValueMap =
          new Internal.EnumLiteMap<AudioProfile>() {
            public AudioProfile findValueByNumber(int number) {
              return AudioProfile.forNumber(number);
            }
          };

  private final int value;

  private AudioProfile(int value) {
    this.value = value;
  }
}
