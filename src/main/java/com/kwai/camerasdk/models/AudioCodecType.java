/*
 * Protobuf-lite enum of audio codec types that maps each constant to its wire number; UNRECOGNIZED
 * stands for any number the code does not know.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum AudioCodecType implements Internal.EnumLite {
  /**
   * <code>kFdkAac = 0;</code>
   */
  kFdkAac(0),
  /**
   * <code>kAudioToolboxAac = 1;</code>
   */
  kAudioToolboxAac(1),
  /**
   * Sentinel for unknown wire values; getNumber never returns its -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kFdkAac = 0;</code>
   */
  public static final int kFdkAac_VALUE = 0;
  /**
   * <code>kAudioToolboxAac = 1;</code>
   */
  public static final int kAudioToolboxAac_VALUE = 1;


  public final int getNumber() {
    // Asking UNRECOGNIZED for its number throws IllegalArgumentException, so callers must rule it
    // out before passing the number on.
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
  public static AudioCodecType valueOf(int value) {
    return forNumber(value);
  }

  public static AudioCodecType forNumber(int value) {
    switch (value) {
      case 0:
        return kFdkAac;
      case 1:
        return kAudioToolboxAac;
      default:
        // Unknown numbers give null rather than UNRECOGNIZED; for example, forNumber(5) is null
        // and forNumber(1) is kAudioToolboxAac.
        return null;
    }
  }

  public static Internal.EnumLiteMap<AudioCodecType>
  internalGetValueMap() {
    return internalValueMap;
  }

  private static final Internal.EnumLiteMap<
          AudioCodecType> internalValueMap =
          new Internal.EnumLiteMap<AudioCodecType>() {
            public AudioCodecType findValueByNumber(int number) {
              return AudioCodecType.forNumber(number);
            }
          };

  private final int value;

  private AudioCodecType(int value) {
    this.value = value;
  }
}
