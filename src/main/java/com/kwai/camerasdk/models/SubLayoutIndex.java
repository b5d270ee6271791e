/*
 * Enumerates layout slot numbers 0 through 12 for the protobuf lite runtime, with slot 0 named for
 * the camera, and maps between each constant and its wire number in both directions. getNumber
 * reads the stored value. forNumber, and the internalValueMap built on it, turn a number back into
 * a constant and return null for any number outside 0 to 12.
 */
package com.kwai.camerasdk.models;

/**
 * Protobuf enum {@code SubLayoutIndex}
 */
public enum SubLayoutIndex
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kLayoutIndexCamera = 0;</code>
   */
  kLayoutIndexCamera(0),
  /**
   * <code>kLayoutIndex1 = 1;</code>
   */
  kLayoutIndex1(1),
  /**
   * <code>kLayoutIndex2 = 2;</code>
   */
  kLayoutIndex2(2),
  /**
   * <code>kLayoutIndex3 = 3;</code>
   */
  kLayoutIndex3(3),
  /**
   * <code>kLayoutIndex4 = 4;</code>
   */
  kLayoutIndex4(4),
  /**
   * <code>kLayoutIndex5 = 5;</code>
   */
  kLayoutIndex5(5),
  /**
   * <code>kLayoutIndex6 = 6;</code>
   */
  kLayoutIndex6(6),
  /**
   * <code>kLayoutIndex7 = 7;</code>
   */
  kLayoutIndex7(7),
  /**
   * <code>kLayoutIndex8 = 8;</code>
   */
  kLayoutIndex8(8),
  /**
   * <code>kLayoutIndex9 = 9;</code>
   */
  kLayoutIndex9(9),
  /**
   * <code>kLayoutIndex10 = 10;</code>
   */
  kLayoutIndex10(10),
  /**
   * <code>kLayoutIndex11 = 11;</code>
   */
  kLayoutIndex11(11),
  /**
   * <code>kLayoutIndex12 = 12;</code>
   */
  kLayoutIndex12(12),
  /**
   * UNRECOGNIZED holds -1, which no case in forNumber matches, so forNumber(-1) returns null
   * rather than this constant; getNumber throws for it instead of returning -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kLayoutIndexCamera = 0;</code>
   */
  public static final int kLayoutIndexCamera_VALUE = 0;
  /**
   * <code>kLayoutIndex1 = 1;</code>
   */
  public static final int kLayoutIndex1_VALUE = 1;
  /**
   * <code>kLayoutIndex2 = 2;</code>
   */
  public static final int kLayoutIndex2_VALUE = 2;
  /**
   * <code>kLayoutIndex3 = 3;</code>
   */
  public static final int kLayoutIndex3_VALUE = 3;
  /**
   * <code>kLayoutIndex4 = 4;</code>
   */
  public static final int kLayoutIndex4_VALUE = 4;
  /**
   * <code>kLayoutIndex5 = 5;</code>
   */
  public static final int kLayoutIndex5_VALUE = 5;
  /**
   * <code>kLayoutIndex6 = 6;</code>
   */
  public static final int kLayoutIndex6_VALUE = 6;
  /**
   * <code>kLayoutIndex7 = 7;</code>
   */
  public static final int kLayoutIndex7_VALUE = 7;
  /**
   * <code>kLayoutIndex8 = 8;</code>
   */
  public static final int kLayoutIndex8_VALUE = 8;
  /**
   * <code>kLayoutIndex9 = 9;</code>
   */
  public static final int kLayoutIndex9_VALUE = 9;
  /**
   * <code>kLayoutIndex10 = 10;</code>
   */
  public static final int kLayoutIndex10_VALUE = 10;
  /**
   * <code>kLayoutIndex11 = 11;</code>
   */
  public static final int kLayoutIndex11_VALUE = 11;
  /**
   * <code>kLayoutIndex12 = 12;</code>
   */
  public static final int kLayoutIndex12_VALUE = 12;


  public final int getNumber() {
    // This guard makes getNumber throw IllegalArgumentException for UNRECOGNIZED, so -1 is never
    // returned as a number.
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
  public static SubLayoutIndex valueOf(int value) {
    // Delegates straight to forNumber, so it gives the same results, null for unknown numbers
    // included.
    return forNumber(value);
  }

  /**
   * Maps a wire number to its constant; for example 7 gives kLayoutIndex7, while 13 or -1 fall to
   * the default and give null, so callers must check for null.
   */
  public static SubLayoutIndex forNumber(int value) {
    switch (value) {
      case 0: return kLayoutIndexCamera;
      case 1: return kLayoutIndex1;
      case 2: return kLayoutIndex2;
      case 3: return kLayoutIndex3;
      case 4: return kLayoutIndex4;
      case 5: return kLayoutIndex5;
      case 6: return kLayoutIndex6;
      case 7: return kLayoutIndex7;
      case 8: return kLayoutIndex8;
      case 9: return kLayoutIndex9;
      case 10: return kLayoutIndex10;
      case 11: return kLayoutIndex11;
      case 12: return kLayoutIndex12;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<SubLayoutIndex>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lookup object handed to the runtime through internalGetValueMap; it holds no table of its own
   * and sends each lookup to forNumber, so unknown numbers give null here too.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      SubLayoutIndex> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<SubLayoutIndex>() {
          public SubLayoutIndex findValueByNumber(int number) {
            return SubLayoutIndex.forNumber(number);
          }
        };

  /**
   * Wire number fixed for each constant by the constructor; getNumber returns it for every
   * constant but UNRECOGNIZED.
   */
  private final int value;

    SubLayoutIndex(int value) {
    this.value = value;
  }
}
