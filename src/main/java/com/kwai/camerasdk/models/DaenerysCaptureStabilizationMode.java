/*
 * Protobuf-lite enum of four capture stabilization modes, mapped both ways to the numbers 0 to 3.
 * forNumber turns a number into a constant, internalValueMap gives that same lookup to the
 * protobuf runtime, and getNumber goes the other way. UNRECOGNIZED covers numbers outside the
 * known set and has no usable number of its own.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code DaenerysCaptureStabilizationMode}
 */
public enum DaenerysCaptureStabilizationMode
        implements Internal.EnumLite {
    /**
     * <pre>
     * Stabilization is off
     * </pre>
     * <p>
     * <code>kStabilizationModeOff = 0;</code>
     */
    kStabilizationModeOff(0),
    /**
     * <code>kStabilizationModeStandard = 1;</code>
     */
    kStabilizationModeStandard(1),
    /**
     * <code>kStabilizationModeCinematic = 2;</code>
     */
    kStabilizationModeCinematic(2),
    /**
     * <code>kStabilizationModeAuto = 3;</code>
     */
    kStabilizationModeAuto(3),
    /**
     * Holds -1 only as a placeholder, and getNumber refuses to return it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * Stabilization is off
     * </pre>
     * <p>
     * <code>kStabilizationModeOff = 0;</code>
     */
    public static final int kStabilizationModeOff_VALUE = 0;
    /**
     * <code>kStabilizationModeStandard = 1;</code>
     */
    public static final int kStabilizationModeStandard_VALUE = 1;
    /**
     * <code>kStabilizationModeCinematic = 2;</code>
     */
    public static final int kStabilizationModeCinematic_VALUE = 2;
    /**
     * <code>kStabilizationModeAuto = 3;</code>
     */
    public static final int kStabilizationModeAuto_VALUE = 3;


    public final int getNumber() {
        // Throws instead of returning the -1 placeholder, so an unknown value cannot pass as a
        // real number.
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
    public static DaenerysCaptureStabilizationMode valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Maps 0 to 3 to their constants. Any other number, including -1, yields null rather than
     * UNRECOGNIZED, so callers must check for null.
     */
    public static DaenerysCaptureStabilizationMode forNumber(int value) {
        switch (value) {
            case 0:
                return kStabilizationModeOff;
            case 1:
                return kStabilizationModeStandard;
            case 2:
                return kStabilizationModeCinematic;
            case 3:
                return kStabilizationModeAuto;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<DaenerysCaptureStabilizationMode>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Delegates to forNumber, so the runtime gets the same null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<
            DaenerysCaptureStabilizationMode> internalValueMap =
            new Internal.EnumLiteMap<DaenerysCaptureStabilizationMode>() {
                public DaenerysCaptureStabilizationMode findValueByNumber(
                        int number) {
                    return DaenerysCaptureStabilizationMode.forNumber(number);
                }
            };


    private final int value;

    private DaenerysCaptureStabilizationMode(int value) {
        this.value = value;
    }

}
