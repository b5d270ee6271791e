package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Mutable front for DaenerysConfig. It wraps one instance and forwards every getter and setter to
 * it, copying that instance before the first change; getters never copy.
 */
public final class DaenerysConfig$Builder
  extends GeneratedMessageLite.Builder<DaenerysConfig, DaenerysConfig$Builder> implements  DaenerysConfigOrBuilder{
  DaenerysConfig$Builder() {
    // Starts out pointing at the shared, frozen default. No copy is made until a setter or clear
    // runs.
    super(DaenerysConfig.DEFAULT_INSTANCE);
  }

  /**
   * <code>bool force_disable_openglsync = 1;</code>
   * @return The forceDisableOpenglsync.
   */
  @Override
  public boolean getForceDisableOpenglsync() {
    // Reads the current instance without copying, so getters cost nothing extra before or after
    // changes.
    return instance.getForceDisableOpenglsync();
  }
  /**
   * <code>bool force_disable_openglsync = 1;</code>
   * @param value The forceDisableOpenglsync to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setForceDisableOpenglsync(boolean value) {
    // Must come before the instance setter. It swaps a shared or already built instance for a
    // private copy, so the default and any message returned earlier by build() stay unchanged.
    copyOnWrite();
    instance.setForceDisableOpenglsync(value);
    return this;
  }
  /**
   * <code>bool force_disable_openglsync = 1;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearForceDisableOpenglsync() {
    copyOnWrite();
    // Clearing stores false, the same as never setting it, and the field then drops out of the
    // serialized output.
    instance.clearForceDisableOpenglsync();
    return this;
  }

  /**
   * <code>bool enable_record_raw_video = 2;</code>
   * @return The enableRecordRawVideo.
   */
  @Override
  public boolean getEnableRecordRawVideo() {
    return instance.getEnableRecordRawVideo();
  }
  /**
   * <code>bool enable_record_raw_video = 2;</code>
   * @param value The enableRecordRawVideo to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setEnableRecordRawVideo(boolean value) {
    copyOnWrite();
    instance.setEnableRecordRawVideo(value);
    return this;
  }
  /**
   * <code>bool enable_record_raw_video = 2;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearEnableRecordRawVideo() {
    copyOnWrite();
    instance.clearEnableRecordRawVideo();
    return this;
  }

  /**
   * <code>CameraApiVersion camera_api_version = 101;</code>
   * @return The enum numeric value on the wire for cameraApiVersion.
   */
  @Override
  public int getCameraApiVersionValue() {
    return instance.getCameraApiVersionValue();
  }
  /**
   * <code>CameraApiVersion camera_api_version = 101;</code>
   * @param value The enum numeric value on the wire for cameraApiVersion to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setCameraApiVersionValue(int value) {
    copyOnWrite();
    // Accepts any int, including numbers CameraApiVersion does not define. getCameraApiVersion
    // then answers UNRECOGNIZED, while the number is still written out.
    instance.setCameraApiVersionValue(value);
    return this;
  }
  /**
   * <code>CameraApiVersion camera_api_version = 101;</code>
   * @return The cameraApiVersion.
   */
  @Override
  public CameraApiVersion getCameraApiVersion() {
    return instance.getCameraApiVersion();
  }
  /**
   * <code>CameraApiVersion camera_api_version = 101;</code>
   * @param value The cameraApiVersion to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setCameraApiVersion(CameraApiVersion value) {
    copyOnWrite();
    // A null value throws NullPointerException from the instance setter. copyOnWrite has already
    // run by then, so the builder holds an unchanged copy.
    instance.setCameraApiVersion(value);
    return this;
  }
  /**
   * <code>CameraApiVersion camera_api_version = 101;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearCameraApiVersion() {
    copyOnWrite();
    // Use this rather than a null enum to reset. The field goes back to 0.
    instance.clearCameraApiVersion();
    return this;
  }

  /**
   * <code>LensFacing use_lens_facing = 102;</code>
   * @return The enum numeric value on the wire for useLensFacing.
   */
  @Override
  public int getUseLensFacingValue() {
    return instance.getUseLensFacingValue();
  }
  /**
   * <code>LensFacing use_lens_facing = 102;</code>
   * @param value The enum numeric value on the wire for useLensFacing to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setUseLensFacingValue(int value) {
    copyOnWrite();
    // Same as setCameraApiVersionValue: undefined numbers are kept, and getUseLensFacing reports
    // them as UNRECOGNIZED.
    instance.setUseLensFacingValue(value);
    return this;
  }
  /**
   * <code>LensFacing use_lens_facing = 102;</code>
   * @return The useLensFacing.
   */
  @Override
  public LensFacing getUseLensFacing() {
    return instance.getUseLensFacing();
  }
  /**
   * <code>LensFacing use_lens_facing = 102;</code>
   * @param value The useLensFacing to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setUseLensFacing(LensFacing value) {
    copyOnWrite();
    instance.setUseLensFacing(value);
    return this;
  }
  /**
   * <code>LensFacing use_lens_facing = 102;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearUseLensFacing() {
    copyOnWrite();
    instance.clearUseLensFacing();
    return this;
  }

  /**
   * <code>int32 target_fps = 103;</code>
   * @return The targetFps.
   */
  @Override
  public int getTargetFps() {
    return instance.getTargetFps();
  }
  /**
   * <code>int32 target_fps = 103;</code>
   * @param value The targetFps to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setTargetFps(int value) {
    copyOnWrite();
    // Signed int32. Negative values are kept and cost 10 bytes on the wire.
    instance.setTargetFps(value);
    return this;
  }
  /**
   * <code>int32 target_fps = 103;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearTargetFps() {
    copyOnWrite();
    instance.clearTargetFps();
    return this;
  }

  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @return The enum numeric value on the wire for recordingFpsMode.
   */
  @Override
  public int getRecordingFpsModeValue() {
    return instance.getRecordingFpsModeValue();
  }
  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @param value The enum numeric value on the wire for recordingFpsMode to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setRecordingFpsModeValue(int value) {
    copyOnWrite();
    // Any int is stored unchecked against RecordingFpsMode.
    instance.setRecordingFpsModeValue(value);
    return this;
  }
  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @return The recordingFpsMode.
   */
  @Override
  public RecordingFpsMode getRecordingFpsMode() {
    return instance.getRecordingFpsMode();
  }
  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @param value The recordingFpsMode to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setRecordingFpsMode(RecordingFpsMode value) {
    copyOnWrite();
    instance.setRecordingFpsMode(value);
    return this;
  }
  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearRecordingFpsMode() {
    copyOnWrite();
    instance.clearRecordingFpsMode();
    return this;
  }

  /**
   * <code>bool enable_adaptive_resolution = 105;</code>
   * @return The enableAdaptiveResolution.
   */
  @Override
  public boolean getEnableAdaptiveResolution() {
    return instance.getEnableAdaptiveResolution();
  }
  /**
   * <code>bool enable_adaptive_resolution = 105;</code>
   * @param value The enableAdaptiveResolution to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setEnableAdaptiveResolution(boolean value) {
    copyOnWrite();
    instance.setEnableAdaptiveResolution(value);
    return this;
  }
  /**
   * <code>bool enable_adaptive_resolution = 105;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearEnableAdaptiveResolution() {
    copyOnWrite();
    instance.clearEnableAdaptiveResolution();
    return this;
  }

  /**
   * <code>CameraMode camera_mode = 106;</code>
   * @return The enum numeric value on the wire for cameraMode.
   */
  @Override
  public int getCameraModeValue() {
    return instance.getCameraModeValue();
  }
  /**
   * <code>CameraMode camera_mode = 106;</code>
   * @param value The enum numeric value on the wire for cameraMode to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setCameraModeValue(int value) {
    copyOnWrite();
    // Any int is stored unchecked against CameraMode.
    instance.setCameraModeValue(value);
    return this;
  }
  /**
   * <code>CameraMode camera_mode = 106;</code>
   * @return The cameraMode.
   */
  @Override
  public CameraMode getCameraMode() {
    return instance.getCameraMode();
  }
  /**
   * <code>CameraMode camera_mode = 106;</code>
   * @param value The cameraMode to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setCameraMode(CameraMode value) {
    copyOnWrite();
    instance.setCameraMode(value);
    return this;
  }
  /**
   * <code>CameraMode camera_mode = 106;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearCameraMode() {
    copyOnWrite();
    instance.clearCameraMode();
    return this;
  }

  /**
   * <pre>
   * 是否启用人脸识别自动调节亮度
   * </pre>
   *
   * <code>bool enable_face_detect_auto_exposure = 107;</code>
   * @return The enableFaceDetectAutoExposure.
   */
  @Override
  public boolean getEnableFaceDetectAutoExposure() {
    return instance.getEnableFaceDetectAutoExposure();
  }
  /**
   * <pre>
   * 是否启用人脸识别自动调节亮度
   * </pre>
   *
   * <code>bool enable_face_detect_auto_exposure = 107;</code>
   * @param value The enableFaceDetectAutoExposure to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setEnableFaceDetectAutoExposure(boolean value) {
    copyOnWrite();
    instance.setEnableFaceDetectAutoExposure(value);
    return this;
  }
  /**
   * <pre>
   * 是否启用人脸识别自动调节亮度
   * </pre>
   *
   * <code>bool enable_face_detect_auto_exposure = 107;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearEnableFaceDetectAutoExposure() {
    copyOnWrite();
    instance.clearEnableFaceDetectAutoExposure();
    return this;
  }

  /**
   * <pre>
   * 是否启用硬编码
   * </pre>
   *
   * <code>bool use_hardware_encoder = 201;</code>
   * @return The useHardwareEncoder.
   */
  @Override
  public boolean getUseHardwareEncoder() {
    return instance.getUseHardwareEncoder();
  }
  /**
   * <pre>
   * 是否启用硬编码
   * </pre>
   *
   * <code>bool use_hardware_encoder = 201;</code>
   * @param value The useHardwareEncoder to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setUseHardwareEncoder(boolean value) {
    copyOnWrite();
    instance.setUseHardwareEncoder(value);
    return this;
  }
  /**
   * <pre>
   * 是否启用硬编码
   * </pre>
   *
   * <code>bool use_hardware_encoder = 201;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearUseHardwareEncoder() {
    copyOnWrite();
    instance.clearUseHardwareEncoder();
    return this;
  }

  /**
   * <pre>
   * 视频编码码率
   * </pre>
   *
   * <code>uint32 video_bitrate_kbps = 202;</code>
   * @return The videoBitrateKbps.
   */
  @Override
  public int getVideoBitrateKbps() {
    return instance.getVideoBitrateKbps();
  }
  /**
   * <pre>
   * 视频编码码率
   * </pre>
   *
   * <code>uint32 video_bitrate_kbps = 202;</code>
   * @param value The videoBitrateKbps to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setVideoBitrateKbps(int value) {
    copyOnWrite();
    // Held in a Java int. Values above 2147483647 must be passed as their negative bit pattern,
    // and they read back the same way.
    instance.setVideoBitrateKbps(value);
    return this;
  }
  /**
   * <pre>
   * 视频编码码率
   * </pre>
   *
   * <code>uint32 video_bitrate_kbps = 202;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearVideoBitrateKbps() {
    copyOnWrite();
    instance.clearVideoBitrateKbps();
    return this;
  }

  /**
   * <pre>
   * 音频采样率
   * </pre>
   *
   * <code>uint32 audio_sample_rate = 203;</code>
   * @return The audioSampleRate.
   */
  @Override
  public int getAudioSampleRate() {
    return instance.getAudioSampleRate();
  }
  /**
   * <pre>
   * 音频采样率
   * </pre>
   *
   * <code>uint32 audio_sample_rate = 203;</code>
   * @param value The audioSampleRate to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioSampleRate(int value) {
    copyOnWrite();
    // Any int is accepted. 0 is the unset value and is not serialized, so a rate of 0 cannot be
    // told apart from no rate.
    instance.setAudioSampleRate(value);
    return this;
  }
  /**
   * <pre>
   * 音频采样率
   * </pre>
   *
   * <code>uint32 audio_sample_rate = 203;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearAudioSampleRate() {
    copyOnWrite();
    instance.clearAudioSampleRate();
    return this;
  }

  /**
   * <pre>
   * 音频声道数
   * </pre>
   *
   * <code>uint32 audio_channel_count = 204;</code>
   * @return The audioChannelCount.
   */
  @Override
  public int getAudioChannelCount() {
    return instance.getAudioChannelCount();
  }
  /**
   * <pre>
   * 音频声道数
   * </pre>
   *
   * <code>uint32 audio_channel_count = 204;</code>
   * @param value The audioChannelCount to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioChannelCount(int value) {
    copyOnWrite();
    // Stored as given. 0 again means unset and is left out of the output.
    instance.setAudioChannelCount(value);
    return this;
  }
  /**
   * <pre>
   * 音频声道数
   * </pre>
   *
   * <code>uint32 audio_channel_count = 204;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearAudioChannelCount() {
    copyOnWrite();
    instance.clearAudioChannelCount();
    return this;
  }

  /**
   * <code>uint32 audio_bytes_per_sample = 205;</code>
   * @return The audioBytesPerSample.
   */
  @Override
  public int getAudioBytesPerSample() {
    return instance.getAudioBytesPerSample();
  }
  /**
   * <code>uint32 audio_bytes_per_sample = 205;</code>
   * @param value The audioBytesPerSample to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioBytesPerSample(int value) {
    copyOnWrite();
    // Stored independently of the sample rate and channel count; nothing here relates the three
    // values.
    instance.setAudioBytesPerSample(value);
    return this;
  }
  /**
   * <code>uint32 audio_bytes_per_sample = 205;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearAudioBytesPerSample() {
    copyOnWrite();
    instance.clearAudioBytesPerSample();
    return this;
  }

  /**
   * <pre>
   * 音频码率
   * </pre>
   *
   * <code>uint32 audio_bitrate_kbps = 206;</code>
   * @return The audioBitrateKbps.
   */
  @Override
  public int getAudioBitrateKbps() {
    return instance.getAudioBitrateKbps();
  }
  /**
   * <pre>
   * 音频码率
   * </pre>
   *
   * <code>uint32 audio_bitrate_kbps = 206;</code>
   * @param value The audioBitrateKbps to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioBitrateKbps(int value) {
    copyOnWrite();
    instance.setAudioBitrateKbps(value);
    return this;
  }
  /**
   * <pre>
   * 音频码率
   * </pre>
   *
   * <code>uint32 audio_bitrate_kbps = 206;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearAudioBitrateKbps() {
    copyOnWrite();
    instance.clearAudioBitrateKbps();
    return this;
  }

  /**
   * <pre>
   * 是否录制时锁定分辨率
   * </pre>
   *
   * <code>bool lock_resolution_while_recording = 207;</code>
   * @return The lockResolutionWhileRecording.
   */
  @Override
  public boolean getLockResolutionWhileRecording() {
    return instance.getLockResolutionWhileRecording();
  }
  /**
   * <pre>
   * 是否录制时锁定分辨率
   * </pre>
   *
   * <code>bool lock_resolution_while_recording = 207;</code>
   * @param value The lockResolutionWhileRecording to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setLockResolutionWhileRecording(boolean value) {
    copyOnWrite();
    instance.setLockResolutionWhileRecording(value);
    return this;
  }
  /**
   * <pre>
   * 是否录制时锁定分辨率
   * </pre>
   *
   * <code>bool lock_resolution_while_recording = 207;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearLockResolutionWhileRecording() {
    copyOnWrite();
    instance.clearLockResolutionWhileRecording();
    return this;
  }

  /**
   * <pre>
   * Preview宽度
   * </pre>
   *
   * <code>uint32 resolution_preview_width = 208;</code>
   * @return The resolutionPreviewWidth.
   */
  @Override
  public int getResolutionPreviewWidth() {
    return instance.getResolutionPreviewWidth();
  }
  /**
   * <pre>
   * Preview宽度
   * </pre>
   *
   * <code>uint32 resolution_preview_width = 208;</code>
   * @param value The resolutionPreviewWidth to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setResolutionPreviewWidth(int value) {
    copyOnWrite();
    // Width and height are separate fields. Setting one leaves the other as it was, and 0 in
    // either is the unset value.
    instance.setResolutionPreviewWidth(value);
    return this;
  }
  /**
   * <pre>
   * Preview宽度
   * </pre>
   *
   * <code>uint32 resolution_preview_width = 208;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearResolutionPreviewWidth() {
    copyOnWrite();
    instance.clearResolutionPreviewWidth();
    return this;
  }

  /**
   * <pre>
   * Preview高度
   * </pre>
   *
   * <code>uint32 resolution_preview_height = 209;</code>
   * @return The resolutionPreviewHeight.
   */
  @Override
  public int getResolutionPreviewHeight() {
    return instance.getResolutionPreviewHeight();
  }
  /**
   * <pre>
   * Preview高度
   * </pre>
   *
   * <code>uint32 resolution_preview_height = 209;</code>
   * @param value The resolutionPreviewHeight to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setResolutionPreviewHeight(int value) {
    copyOnWrite();
    instance.setResolutionPreviewHeight(value);
    return this;
  }
  /**
   * <pre>
   * Preview高度
   * </pre>
   *
   * <code>uint32 resolution_preview_height = 209;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearResolutionPreviewHeight() {
    copyOnWrite();
    instance.clearResolutionPreviewHeight();
    return this;
  }

  /**
   * <pre>
   * Preview最大尺寸
   * </pre>
   *
   * <code>uint32 resolution_max_preview_size = 210;</code>
   * @return The resolutionMaxPreviewSize.
   */
  @Override
  public int getResolutionMaxPreviewSize() {
    return instance.getResolutionMaxPreviewSize();
  }
  /**
   * <pre>
   * Preview最大尺寸
   * </pre>
   *
   * <code>uint32 resolution_max_preview_size = 210;</code>
   * @param value The resolutionMaxPreviewSize to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setResolutionMaxPreviewSize(int value) {
    copyOnWrite();
    // Stored as given, independently of resolutionMinPreviewSize.
    instance.setResolutionMaxPreviewSize(value);
    return this;
  }
  /**
   * <pre>
   * Preview最大尺寸
   * </pre>
   *
   * <code>uint32 resolution_max_preview_size = 210;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearResolutionMaxPreviewSize() {
    copyOnWrite();
    instance.clearResolutionMaxPreviewSize();
    return this;
  }

  /**
   * <pre>
   * Preview是否可crop，
   * </pre>
   *
   * <code>bool resolution_preview_size_can_crop = 211;</code>
   * @return The resolutionPreviewSizeCanCrop.
   */
  @Override
  public boolean getResolutionPreviewSizeCanCrop() {
    return instance.getResolutionPreviewSizeCanCrop();
  }
  /**
   * <pre>
   * Preview是否可crop，
   * </pre>
   *
   * <code>bool resolution_preview_size_can_crop = 211;</code>
   * @param value The resolutionPreviewSizeCanCrop to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setResolutionPreviewSizeCanCrop(boolean value) {
    copyOnWrite();
    instance.setResolutionPreviewSizeCanCrop(value);
    return this;
  }
  /**
   * <pre>
   * Preview是否可crop，
   * </pre>
   *
   * <code>bool resolution_preview_size_can_crop = 211;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearResolutionPreviewSizeCanCrop() {
    copyOnWrite();
    instance.clearResolutionPreviewSizeCanCrop();
    return this;
  }

  /**
   * <pre>
   * Preview最小尺寸
   * </pre>
   *
   * <code>uint32 resolution_min_preview_size = 212;</code>
   * @return The resolutionMinPreviewSize.
   */
  @Override
  public int getResolutionMinPreviewSize() {
    return instance.getResolutionMinPreviewSize();
  }
  /**
   * <pre>
   * Preview最小尺寸
   * </pre>
   *
   * <code>uint32 resolution_min_preview_size = 212;</code>
   * @param value The resolutionMinPreviewSize to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setResolutionMinPreviewSize(int value) {
    copyOnWrite();
    // Stored as given, independently of resolutionMaxPreviewSize.
    instance.setResolutionMinPreviewSize(value);
    return this;
  }
  /**
   * <pre>
   * Preview最小尺寸
   * </pre>
   *
   * <code>uint32 resolution_min_preview_size = 212;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearResolutionMinPreviewSize() {
    copyOnWrite();
    instance.clearResolutionMinPreviewSize();
    return this;
  }

  /**
   * <pre>
   * 音频编码profile
   * </pre>
   *
   * <code>AudioProfile audio_profile = 213;</code>
   * @return The enum numeric value on the wire for audioProfile.
   */
  @Override
  public int getAudioProfileValue() {
    return instance.getAudioProfileValue();
  }
  /**
   * <pre>
   * 音频编码profile
   * </pre>
   *
   * <code>AudioProfile audio_profile = 213;</code>
   * @param value The enum numeric value on the wire for audioProfile to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioProfileValue(int value) {
    copyOnWrite();
    // Any int is stored unchecked against AudioProfile, and getAudioProfile reports undefined
    // numbers as UNRECOGNIZED.
    instance.setAudioProfileValue(value);
    return this;
  }
  /**
   * <pre>
   * 音频编码profile
   * </pre>
   *
   * <code>AudioProfile audio_profile = 213;</code>
   * @return The audioProfile.
   */
  @Override
  public AudioProfile getAudioProfile() {
    return instance.getAudioProfile();
  }
  /**
   * <pre>
   * 音频编码profile
   * </pre>
   *
   * <code>AudioProfile audio_profile = 213;</code>
   * @param value The audioProfile to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioProfile(AudioProfile value) {
    copyOnWrite();
    // A null value throws NullPointerException; clearAudioProfile is the reset.
    instance.setAudioProfile(value);
    return this;
  }
  /**
   * <pre>
   * 音频编码profile
   * </pre>
   *
   * <code>AudioProfile audio_profile = 213;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearAudioProfile() {
    copyOnWrite();
    instance.clearAudioProfile();
    return this;
  }

  /**
   * <pre>
   * 音频编码方式
   * </pre>
   *
   * <code>AudioCodecType audio_codec = 214;</code>
   * @return The enum numeric value on the wire for audioCodec.
   */
  @Override
  public int getAudioCodecValue() {
    return instance.getAudioCodecValue();
  }
  /**
   * <pre>
   * 音频编码方式
   * </pre>
   *
   * <code>AudioCodecType audio_codec = 214;</code>
   * @param value The enum numeric value on the wire for audioCodec to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioCodecValue(int value) {
    copyOnWrite();
    // Any int is stored unchecked against AudioCodecType and is serialized as it is.
    instance.setAudioCodecValue(value);
    return this;
  }
  /**
   * <pre>
   * 音频编码方式
   * </pre>
   *
   * <code>AudioCodecType audio_codec = 214;</code>
   * @return The audioCodec.
   */
  @Override
  public AudioCodecType getAudioCodec() {
    return instance.getAudioCodec();
  }
  /**
   * <pre>
   * 音频编码方式
   * </pre>
   *
   * <code>AudioCodecType audio_codec = 214;</code>
   * @param value The audioCodec to set.
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder setAudioCodec(AudioCodecType value) {
    copyOnWrite();
    // A null value throws NullPointerException; clearAudioCodec is the reset.
    instance.setAudioCodec(value);
    return this;
  }
  /**
   * <pre>
   * 音频编码方式
   * </pre>
   *
   * <code>AudioCodecType audio_codec = 214;</code>
   * @return This builder for chaining.
   */
  public DaenerysConfig$Builder clearAudioCodec() {
    copyOnWrite();
    instance.clearAudioCodec();
    return this;
  }
}
