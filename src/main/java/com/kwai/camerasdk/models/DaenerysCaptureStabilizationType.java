package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum DaenerysCaptureStabilizationType
        implements Internal.EnumLite {
    /**
     * <pre>
     * Stabilisation is off
     * </pre>
     * <p>
     * <code>kStabilizationTypeNone = 0;</code>
     */
    kStabilizationTypeNone(0),
    /**
     * <pre>
     * Optical Image Stabilisation(OIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeSystemOIS = 1;</code>
     */
    kStabilizationTypeSystemOIS(1),
    /**
     * <pre>
     * Electronic Image Stabilisation(EIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeSystemEIS = 2;</code>
     */
    kStabilizationTypeSystemEIS(2),
    /**
     * <pre>
     * both OIS and EIS
     * </pre>
     * <p>
     * <code>kStabilizationTypeSystemBothOISAndEIS = 3;</code>
     */
    kStabilizationTypeSystemBothOISAndEIS(3),
    /**
     * <pre>
     * Optical Image Stabilisation(OIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeVendorOIS = 4;</code>
     */
    kStabilizationTypeVendorOIS(4),
    /**
     * <pre>
     * Vendor Electronic Image Stabilisation(EIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeVendorEIS = 5;</code>
     */
    kStabilizationTypeVendorEIS(5),
    /**
     * <pre>
     * both OIS and EIS
     * </pre>
     * <p>
     * <code>kStabilizationTypeVendorBothOISAndEIS = 6;</code>
     */
    kStabilizationTypeVendorBothOISAndEIS(6),
    /**
     * UNRECOGNIZED covers wire numbers outside 0..6. Values 4 to 6 repeat the pattern of 1 to 3
     * for the vendor variants, so a new type needs a new number rather than a renumbering.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * Stabilisation is off
     * </pre>
     * <p>
     * <code>kStabilizationTypeNone = 0;</code>
     */
    public static final int kStabilizationTypeNone_VALUE = 0;
    /**
     * <pre>
     * Optical Image Stabilisation(OIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeSystemOIS = 1;</code>
     */
    public static final int kStabilizationTypeSystemOIS_VALUE = 1;
    /**
     * <pre>
     * Electronic Image Stabilisation(EIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeSystemEIS = 2;</code>
     */
    public static final int kStabilizationTypeSystemEIS_VALUE = 2;
    /**
     * <pre>
     * both OIS and EIS
     * </pre>
     * <p>
     * <code>kStabilizationTypeSystemBothOISAndEIS = 3;</code>
     */
    public static final int kStabilizationTypeSystemBothOISAndEIS_VALUE = 3;
    /**
     * <pre>
     * Optical Image Stabilisation(OIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeVendorOIS = 4;</code>
     */
    public static final int kStabilizationTypeVendorOIS_VALUE = 4;
    /**
     * <pre>
     * Vendor Electronic Image Stabilisation(EIS)
     * </pre>
     * <p>
     * <code>kStabilizationTypeVendorEIS = 5;</code>
     */
    public static final int kStabilizationTypeVendorEIS_VALUE = 5;
    /**
     * <pre>
     * both OIS and EIS
     * </pre>
     * <p>
     * <code>kStabilizationTypeVendorBothOISAndEIS = 6;</code>
     */
    public static final int kStabilizationTypeVendorBothOISAndEIS_VALUE = 6;


    /**
     * Throws for UNRECOGNIZED, so a parsed value that this build doesn't know can't be written
     * back.
     */
    public final int getNumber() {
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
    public static DaenerysCaptureStabilizationType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Numbers outside 0..6, including negatives, give null rather than UNRECOGNIZED. Each case
     * must match the numbers in the constant list above, or values read and written will disagree.
     */
    public static DaenerysCaptureStabilizationType forNumber(int value) {
        switch (value) {
            case 0:
                return kStabilizationTypeNone;
            case 1:
                return kStabilizationTypeSystemOIS;
            case 2:
                return kStabilizationTypeSystemEIS;
            case 3:
                return kStabilizationTypeSystemBothOISAndEIS;
            case 4:
                return kStabilizationTypeVendorOIS;
            case 5:
                return kStabilizationTypeVendorEIS;
            case 6:
                return kStabilizationTypeVendorBothOISAndEIS;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<DaenerysCaptureStabilizationType>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            DaenerysCaptureStabilizationType> internalValueMap =
            new Internal.EnumLiteMap<DaenerysCaptureStabilizationType>() {
                // Protobuf parsing resolves numbers here; delegating to forNumber keeps a single
                // mapping.
                public DaenerysCaptureStabilizationType findValueByNumber(
                        int number) {
                    return DaenerysCaptureStabilizationType.forNumber(number);
                }
            };


    private final int value;

    private DaenerysCaptureStabilizationType(int value) {
        this.value = value;
    }

}
