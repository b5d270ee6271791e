/*
 * Gives each processor identifier a fixed protobuf number and converts between numbers and
 * constants, as a protobuf-lite enum. forNumber turns a number read from the wire into a constant,
 * internalValueMap offers the same lookup to the protobuf runtime, and getNumber returns the
 * stored number for every constant except UNRECOGNIZED.
 */
package com.kwai.camerasdk.models;

/**
 * Protobuf enum {@code ProcessorName}
 */
public enum ProcessorName implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>kNone = 0;</code>
     */
    kNone(0),
    /**
     * <code>kVideoSource = 10;</code>
     */
    kVideoSource(10),
    /**
     * <code>kFrameAdapter = 20;</code>
     */
    kFrameAdapter(20),
    /**
     * <code>kFaceDetector = 30;</code>
     */
    kFaceDetector(30),
    /**
     * <code>kGlPreProcessor1 = 41;</code>
     */
    kGlPreProcessor1(41),
    /**
     * <code>kPreviewRenderer = 50;</code>
     */
    kPreviewRenderer(50),
    /**
     * <code>kVideoEncoder = 60;</code>
     */
    kVideoEncoder(60),
    /**
     * <code>kRawVideoEncoder = 61;</code>
     */
    kRawVideoEncoder(61),
    /**
     * <code>kAudioEncoder = 70;</code>
     */
    kAudioEncoder(70),
    /**
     * <code>kRawAudioEncoder = 71;</code>
     */
    kRawAudioEncoder(71),
    /**
     * Stands for a number read from the wire that matches none of the constants above. Its -1 is
     * never a real number, which is why getNumber refuses it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>kNone = 0;</code>
     */
    public static final int kNone_VALUE = 0;
    /**
     * <code>kVideoSource = 10;</code>
     */
    public static final int kVideoSource_VALUE = 10;
    /**
     * <code>kFrameAdapter = 20;</code>
     */
    public static final int kFrameAdapter_VALUE = 20;
    /**
     * <code>kFaceDetector = 30;</code>
     */
    public static final int kFaceDetector_VALUE = 30;
    /**
     * <code>kGlPreProcessor1 = 41;</code>
     */
    public static final int kGlPreProcessor1_VALUE = 41;
    /**
     * <code>kPreviewRenderer = 50;</code>
     */
    public static final int kPreviewRenderer_VALUE = 50;
    /**
     * <code>kVideoEncoder = 60;</code>
     */
    public static final int kVideoEncoder_VALUE = 60;
    /**
     * <code>kRawVideoEncoder = 61;</code>
     */
    public static final int kRawVideoEncoder_VALUE = 61;
    /**
     * <code>kAudioEncoder = 70;</code>
     */
    public static final int kAudioEncoder_VALUE = 70;
    /**
     * <code>kRawAudioEncoder = 71;</code>
     */
    public static final int kRawAudioEncoder_VALUE = 71;


    public final int getNumber() {
        // Throws instead of returning -1, so the placeholder number cannot be written back as if
        // it were a real value.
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
    public static ProcessorName valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null, not UNRECOGNIZED, for any number without a case. For example, forNumber(40) is
     * null because the only nearby number is 41.
     */
    public static ProcessorName forNumber(int value) {
        switch (value) {
            case 0:
                return kNone;
            case 10:
                return kVideoSource;
            case 20:
                return kFrameAdapter;
            case 30:
                return kFaceDetector;
            case 41:
                return kGlPreProcessor1;
            case 50:
                return kPreviewRenderer;
            case 60:
                return kVideoEncoder;
            case 61:
                return kRawVideoEncoder;
            case 70:
                return kAudioEncoder;
            case 71:
                return kRawAudioEncoder;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProcessorName>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * The lookup by number that the protobuf runtime uses; it calls forNumber, so an unknown
     * number also gives null here.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            ProcessorName> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ProcessorName>() {
                @Override
                public ProcessorName findValueByNumber(int number) {
                    return ProcessorName.forNumber(number);
                }
            };



    /**
     * The number assigned to each constant; outside the enum it can be read only through
     * getNumber.
     */
    private final int value;

    private ProcessorName(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:ProcessorName)
}
