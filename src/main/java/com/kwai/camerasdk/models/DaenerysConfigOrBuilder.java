/*
 * Declares read access to one camera and recording configuration, covering the camera API, audio
 * and video encoding, frame rate, lens, camera mode and preview resolution settings, for any type
 * that implements it.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DaenerysConfigOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * Enum-typed settings come in pairs: the getter ending in Value returns the stored number, and
   * the getter after it returns the matching constant.
   */
  int getCameraApiVersionValue();

  CameraApiVersion getCameraApiVersion();

  int getAudioBitrateKbps();

  int getVideoBitrateKbps();

  int getAudioCodecValue();

  AudioCodecType getAudioCodec();

  int getAudioChannelCount();

  int getAudioBytesPerSample();

  int getAudioSampleRate();

  boolean getLockResolutionWhileRecording();

  int getRecordingFpsModeValue();

  RecordingFpsMode getRecordingFpsMode();

  int getUseLensFacingValue();

  LensFacing getUseLensFacing();

  int getTargetFps();

  boolean getEnableFaceDetectAutoExposure();

  boolean getEnableAdaptiveResolution();

  boolean getForceDisableOpenglsync();

  int getCameraModeValue();

  CameraMode getCameraMode();

  boolean getEnableRecordRawVideo();

  int getAudioProfileValue();

  AudioProfile getAudioProfile();

  int getResolutionPreviewWidth();

  int getResolutionPreviewHeight();

  int getResolutionMinPreviewSize();

  int getResolutionMaxPreviewSize();

  boolean getResolutionPreviewSizeCanCrop();

  boolean getUseHardwareEncoder();
}
