/*
 * Mutable holder of the options used when a camera session is created; all fields are public and
 * assigned by the constructor.
 */
package com.kwai.camerasdk.videoCapture;

public class CameraSessionConfig {
    public boolean useFrontCamera;
    public int frameRate;
    public boolean videoStabilizationEnabledIfSupport;
    public boolean recordingHintEnabled;
    public boolean captureImageUseZeroShutterLagEnabledIfSupport;

    /**
     * CameraSessionFactory reads useFrontCamera to decide whether the back-camera dual path is
     * considered; a front camera never takes it.
     */
    public CameraSessionConfig(boolean useFrontCamera,
                               int frameRate,
                               boolean videoStabilizationEnabledIfSupport,
                               boolean recordingHintEnabled,
                               boolean captureImageUseZeroShutterLagEnabledIfSupport) {
        this.useFrontCamera = useFrontCamera;
        this.frameRate = frameRate;
        this.videoStabilizationEnabledIfSupport = videoStabilizationEnabledIfSupport;
        this.recordingHintEnabled = recordingHintEnabled;
        this.captureImageUseZeroShutterLagEnabledIfSupport = captureImageUseZeroShutterLagEnabledIfSupport;
    }
}
