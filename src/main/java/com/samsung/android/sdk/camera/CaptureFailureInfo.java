package com.samsung.android.sdk.camera;

import android.hardware.camera2.CaptureFailure;

import com.samsung.android.sdk.camera.impl.internal.Preconditions;

/**
 * Wraps a {@link CaptureFailure} together with the {@link SCaptureRequest} that failed.
 */
public class CaptureFailureInfo {
    public static final int FAILURE_CODE_0 = 0;

    public static final int FAILURE_CODE_1 = 1;

    private final CaptureFailure failure;
    private final SCaptureRequest request;

    /**
     * Both arguments are required, so a null fails here rather than in a later getter. The
     * CaptureFailure is stored by reference, so every getter reads straight from it.
     */
    CaptureFailureInfo(CaptureFailure failure, SCaptureRequest request) {
        Preconditions.checkNotNullWithMessage(failure, "CaptureFailure must not null");
        Preconditions.checkNotNullWithMessage(request, "SCaptureRequest must not null");
        this.failure = failure;
        this.request = request;
    }

    /**
     * Gets request
     *
     * @return SCaptureRequest description
     */
    public SCaptureRequest getRequest() {
        return request;
    }

    /**
     * Get the frame number associated with this failed capture.
     */
    public long getFrameNumber() {
        return failure.getFrameNumber();
    }

    /**
     * Determine why the request was dropped.
     *
     * @return the reason reported by the underlying {@link CaptureFailure}.
     */
    public int getReason() {
        return failure.getReason();
    }

    /**
     * Determine whether an image was captured for this failed request.
     *
     * @return {@code true} if the image was captured.
     */
    public boolean wasImageCaptured() {
        return failure.wasImageCaptured();
    }

    /**
     * Get the sequence ID for this failure.
     *
     * @return int The ID of the capture sequence.
     */
    public int getSequenceId() {
        return failure.getSequenceId();
    }
}
