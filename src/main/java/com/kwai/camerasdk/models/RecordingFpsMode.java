/*
 * Defines two recording frame-rate modes as a protobuf-lite enum numbered 0 and 1, and converts
 * between those numbers and the constants; UNRECOGNIZED stands for any other number read from the
 * wire.
 */
package com.kwai.camerasdk.models;

/**
 * <pre>
 * Recording FPS mode
 * </pre>
 * <p>
 * Protobuf enum {@code RecordingFpsMode}
 */
public enum RecordingFpsMode implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>k20 = 0;</code>
     */
    k20(0),
    /**
     * <code>kSoft20Hard30 = 1;</code>
     */
    kSoft20Hard30(1),
    /**
     * Its -1 only marks an unknown number and is never a valid value on the wire.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>k20 = 0;</code>
     */
    public static final int k20_VALUE = 0;
    /**
     * <code>kSoft20Hard30 = 1;</code>
     */
    public static final int kSoft20Hard30_VALUE = 1;


    public final int getNumber() {
        // Throws for UNRECOGNIZED instead of returning -1, so -1 cannot be written back as a real
        // mode.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static RecordingFpsMode valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Only 0 and 1 map to constants. Any other number, such as 2, gives null rather than
     * UNRECOGNIZED, so callers must check for null.
     */
    public static RecordingFpsMode forNumber(int value) {
        switch (value) {
            case 0:
                return k20;
            case 1:
                return kSoft20Hard30;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<RecordingFpsMode>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            RecordingFpsMode> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<RecordingFpsMode>() {
                @Override
                public RecordingFpsMode findValueByNumber(int number) {
                    return RecordingFpsMode.forNumber(number);
                }
            };



    /**
     * The number given to each constant in its constructor; it can be read only through getNumber.
     */
    private final int value;

    private RecordingFpsMode(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:RecordingFpsMode)
}
