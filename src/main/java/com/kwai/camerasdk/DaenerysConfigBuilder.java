package com.kwai.camerasdk;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraMode;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.LensFacing;

/**
 * Starting point for a DaenerysConfig: a new builder on each call, holding the settings every
 * camera session needs (video mode, 30 fps capture, 720p preview request, mono 16-bit 44.1 kHz audio) for the
 * caller to adjust before build().
 */
public class DaenerysConfigBuilder {
    private DaenerysConfigBuilder() {
    }

    public static DaenerysConfig.Builder defaultBuilder() {
        return DaenerysConfig.newBuilder()
                .setCameraApiVersion(CameraApiVersion.kAndroidCameraAuto)
                .setUseLensFacing(LensFacing.kFront)
                .setCameraMode(CameraMode.kVideoMode)
                .setTargetFps(30)
                .setResolutionPreviewWidth(720)
                .setResolutionPreviewHeight(1280)
                .setResolutionMaxPreviewSize(1280)
                .setVideoBitrateKbps(4000)
                .setAudioSampleRate(44100)
                .setAudioChannelCount(1)
                .setAudioBytesPerSample(2)
                .setAudioBitrateKbps(64)
                .setFaceDetectorMaxFaceCount(4);
    }
}
