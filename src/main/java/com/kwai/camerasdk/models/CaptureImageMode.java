/*
 * Protobuf-lite enum choosing which frame a preview capture uses, numbered contiguously from 0 to
 * 3, with UNRECOGNIZED for anything else. MediaRecorderImpl.capturePreview sends the chosen
 * constant to native code as its number.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum CaptureImageMode implements Internal.EnumLite {

    /**
     * <pre>
     * 使用上一帧
     * </pre>
     *
     * <code>kCaptureLastFrame = 0;</code>
     */
    kCaptureLastFrame(0),
    /**
     * <pre>
     * 使用下一帧
     * </pre>
     *
     * <code>kCaptureNextFrame = 1;</code>
     */
    kCaptureNextFrame(1),
    /**
     * <pre>
     * 使用特定帧
     * </pre>
     *
     * <code>kCaptureSpecificFrame = 2;</code>
     */
    kCaptureSpecificFrame(2),
    /**
     * <pre>
     * 使用录制首帧
     * </pre>
     *
     * <code>kCaptureRecordingFirstFrame = 3;</code>
     */
    kCaptureRecordingFirstFrame(3),
    /**
     * Sentinel for unknown numbers; passing it to capturePreview fails because getNumber throws.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 使用上一帧
     * </pre>
     *
     * <code>kCaptureLastFrame = 0;</code>
     */
    public static final int kCaptureLastFrame_VALUE = 0;
    /**
     * <pre>
     * 使用下一帧
     * </pre>
     *
     * <code>kCaptureNextFrame = 1;</code>
     */
    public static final int kCaptureNextFrame_VALUE = 1;
    /**
     * <pre>
     * 使用特定帧
     * </pre>
     *
     * <code>kCaptureSpecificFrame = 2;</code>
     */
    public static final int kCaptureSpecificFrame_VALUE = 2;
    /**
     * <pre>
     * 使用录制首帧
     * </pre>
     *
     * <code>kCaptureRecordingFirstFrame = 3;</code>
     */
    public static final int kCaptureRecordingFirstFrame_VALUE = 3;


    public final int getNumber() {
        // Throws IllegalArgumentException for UNRECOGNIZED; the four known constants return 0 to
        // 3.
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
    public static CaptureImageMode valueOf(int value) {
        // Gives the same result as forNumber, including null for unknown numbers.
        return forNumber(value);
    }

    public static CaptureImageMode forNumber(int value) {
        // Only 0 to 3 resolve; any other number, such as 4 or -1, returns null rather than
        // UNRECOGNIZED.
        switch (value) {
            case 0:
                return kCaptureLastFrame;
            case 1:
                return kCaptureNextFrame;
            case 2:
                return kCaptureSpecificFrame;
            case 3:
                return kCaptureRecordingFirstFrame;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<CaptureImageMode>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup used by protobuf-lite, routed through forNumber, so it returns null for unknown
     * numbers too.
     */
    private static final Internal.EnumLiteMap<
            CaptureImageMode> internalValueMap =
            new Internal.EnumLiteMap<CaptureImageMode>() {
                public CaptureImageMode findValueByNumber(int number) {
                    return CaptureImageMode.forNumber(number);
                }
            };

    private final int value;

    private CaptureImageMode(int value) {
        this.value = value;
    }
}
