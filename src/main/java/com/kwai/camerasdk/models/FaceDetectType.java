/*
 * Protobuf-lite enum choosing between two face detection back ends, numbered 0 and 1, with
 * UNRECOGNIZED for any other number. getNumber maps a constant to its number and throws for
 * UNRECOGNIZED. forNumber, and the internalValueMap lookup that wraps it, map back and return null
 * for numbers other than 0 and 1.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum FaceDetectType
        implements Internal.EnumLite {
    kFaceppFaceDetect(0),
    kYcnnFaceDetect(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * use facepp to detect face
     * </pre>
     * <p>
     * <code>kFaceppFaceDetect = 0;</code>
     */
    public static final int kFaceppFaceDetect_VALUE = 0;
    /**
     * <pre>
     * use ycnn to detect face
     * </pre>
     * <p>
     * <code>kYcnnFaceDetect = 1;</code>
     */
    public static final int kYcnnFaceDetect_VALUE = 1;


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
    public static FaceDetectType valueOf(int value) {
        return forNumber(value);
    }

    public static FaceDetectType forNumber(int value) {
        switch (value) {
            case 0:
                return kFaceppFaceDetect;
            case 1:
                return kYcnnFaceDetect;
            default:
                // For example, forNumber(2) or forNumber(-1) gives null, not UNRECOGNIZED.
                return null;
        }
    }

    public static Internal.EnumLiteMap<FaceDetectType>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            FaceDetectType> internalValueMap =
            new Internal.EnumLiteMap<FaceDetectType>() {
                public FaceDetectType findValueByNumber(int number) {
                    return FaceDetectType.forNumber(number);
                }
            };


    /**
     * Number fixed at construction; it is -1 for UNRECOGNIZED, which getNumber never returns.
     */
    private final int value;

    private FaceDetectType(int value) {
        this.value = value;
    }

}
