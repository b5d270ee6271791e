/*
 * Protobuf-lite enum for the outcome of a GL sync test: not tested (0), passed (1) or failed (2).
 * Because 0 is the proto3 default, an unset field reads as kGLSyncNotTested. getNumber, forNumber
 * and internalValueMap convert between constants and numbers, with UNRECOGNIZED for numbers
 * outside that set.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;

public enum GLSyncTestResult
        implements Internal.EnumLite {
    kGLSyncNotTested(0),
    kGLSyncTestPassed(1),
    kGLSyncTestFailed(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * use value 0 for default value
     * </pre>
     * <p>
     * <code>kGLSyncNotTested = 0;</code>
     */
    public static final int kGLSyncNotTested_VALUE = 0;
    /**
     * <code>kGLSyncTestPassed = 1;</code>
     */
    public static final int kGLSyncTestPassed_VALUE = 1;
    /**
     * <code>kGLSyncTestFailed = 2;</code>
     */
    public static final int kGLSyncTestFailed_VALUE = 2;


    public final int getNumber() {
        // UNRECOGNIZED carries -1, so it is refused here instead of being returned.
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
    public static GLSyncTestResult valueOf(int value) {
        return forNumber(value);
    }

    public static GLSyncTestResult forNumber(int value) {
        switch (value) {
            case 0:
                return kGLSyncNotTested;
            case 1:
                return kGLSyncTestPassed;
            case 2:
                return kGLSyncTestFailed;
            // Numbers outside 0 to 2 give null here, never UNRECOGNIZED.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<GLSyncTestResult>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final Internal.EnumLiteMap<
            GLSyncTestResult> internalValueMap =
            new Internal.EnumLiteMap<GLSyncTestResult>() {
                public GLSyncTestResult findValueByNumber(int number) {
                    return GLSyncTestResult.forNumber(number);
                }
            };


    private final int value;

    private GLSyncTestResult(int value) {
        this.value = value;
    }

}
