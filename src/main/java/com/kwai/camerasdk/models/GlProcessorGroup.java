/*
 * Protobuf-lite enum naming three GL processor groups: main (0), preview (1) and callback (2).
 * getNumber converts a constant to its number, and forNumber converts a number back;
 * internalValueMap hands forNumber to the protobuf runtime.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code GlProcessorGroup}
 */
public enum GlProcessorGroup
        implements Internal.EnumLite {
    /**
     * These numbers must match the _VALUE constants below and the cases in forNumber. Changing one
     * without the others breaks the round trip between constant and number.
     */
    kMainGroup(0),
    kPreviewGroup(1),
    kCallbackGroup(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>kMainGroup = 0;</code>
     */
    public static final int kMainGroup_VALUE = 0;
    /**
     * <code>kPreviewGroup = 1;</code>
     */
    public static final int kPreviewGroup_VALUE = 1;
    /**
     * <code>kCallbackGroup = 2;</code>
     */
    public static final int kCallbackGroup_VALUE = 2;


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
    public static GlProcessorGroup valueOf(int value) {
        return forNumber(value);
    }

    public static GlProcessorGroup forNumber(int value) {
        switch (value) {
            case 0:
                return kMainGroup;
            case 1:
                return kPreviewGroup;
            case 2:
                return kCallbackGroup;
            default:
                // Unknown numbers, such as 3, yield null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<GlProcessorGroup>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            GlProcessorGroup> internalValueMap =
            new Internal.EnumLiteMap<GlProcessorGroup>() {
                public GlProcessorGroup findValueByNumber(int number) {
                    return GlProcessorGroup.forNumber(number);
                }
            };


    private final int value;

    private GlProcessorGroup(int value) {
        this.value = value;
    }

}
