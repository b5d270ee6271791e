/*
 * Holds 41 scalar settings as a protocol buffers lite message: nine enums kept as raw ints, eleven
 * booleans, twenty ints and one string. Builder changes a private instance and calls copyOnWrite
 * before each write, and the private setters here are called only from Builder. writeTo and
 * getSerializedSize serialize by skipping each field that is at its default, and the two must make
 * identical choices. The static parseFrom overloads pass DEFAULT_INSTANCE to the runtime, which
 * calls dynamicMethod to create a fresh instance and fill it in the MERGE_FROM_STREAM tag loop.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Every setter and clear method is private, so code outside this file changes values only through
 * Builder. Instances reached through getDefaultInstance or a parse are read through the public
 * getters. An unset field reads as zero, false or the empty string.
 */
public final class DaenerysConfig extends GeneratedMessageLite<DaenerysConfig, DaenerysConfig.Builder> implements DaenerysConfigOrBuilder {
   /**
    * Shared empty message, created and frozen in the static block at the end of the class. Every
    * parseFrom overload, both newBuilder methods and the Builder constructor start from it, so it
    * must never be changed.
    */
   private static final DaenerysConfig DEFAULT_INSTANCE;
   /**
    * Created lazily in the GET_PARSER case. It is volatile so that a thread which sees it non-null
    * also sees the parser fully built, which the double-checked lock there depends on.
    */
   private static volatile Parser<DaenerysConfig> PARSER;
   /**
    * Enum fields such as this one store the wire number, not the enum constant. A number with no
    * constant in the enum therefore survives a parse and is written back unchanged by writeTo.
    */
   private int glsyncTestResult_;
   private boolean enableRecordRawVideo_;
   private boolean forceDisableOpenglsync_;
   private int recordingFpsMode_;
   private int cameraApiVersion_;
   private int useLensFacing_;
   private int targetFps_;
   private boolean enableAdaptiveResolution_;
   private int cameraMode_;
   private boolean enableFaceDetectAutoExposure_;
   private boolean enableBlackImageChecker_;
   private boolean enableRecordingHintForFrontCamera_;
   private boolean enableRecordingHintForBackCamera_;
   private int captureStabilizationMode_;
   private boolean useHardwareEncoder_;
   private int videoBitrateKbps_;
   private int audioSampleRate_;
   private int audioChannelCount_;
   private int audioBytesPerSample_;
   private int audioBitrateKbps_;
   private boolean lockResolutionWhileRecording_;
   private int resolutionPreviewWidth_;
   private int resolutionPreviewHeight_;
   private int resolutionMaxPreviewSize_;
   private boolean resolutionPreviewSizeCanCrop_;
   private int resolutionMinPreviewSize_;
   private int audioProfile_;
   private int audioCodec_;
   private int softwareEncoderRecordingTargetFps_;
   private int hardwareEncoderRecordingTargetFps_;
   private int softwareRecordMaxPixels_;
   private int hardwareRecordMaxPixels_;
   private int audioCutoff_;
   private boolean prepareMediaRecorder_;
   private int hardwareEncoderAlignSize_;
   private int faceDetectorMinFaceSize_;
   private int faceDetectType_;
   private int faceDetectorMaxFaceCount_;
   /**
    * Kept non-null because writeTo, getSerializedSize and the VISIT case call isEmpty on it. The
    * constructor starts it at the empty string and both setters reject null.
    */
   private String statsSessionId_;
   private int resolutionCaptureWidth_;
   private int resolutionCaptureHeight_;
   /**
    * Values on the wire are identified by these numbers, not by the Java names. Changing a number
    * makes that field unreadable in data written before the change.
    */
   public static final int GLSYNC_TEST_RESULT_FIELD_NUMBER = 1;
   public static final int ENABLE_RECORD_RAW_VIDEO_FIELD_NUMBER = 2;
   /**
    * Field numbers 16 through 2047 need a two-byte tag. The tag is the field number times 8 plus
    * the wire type, so field 101 as a varint gives 101 × 8 + 0 = 808, which is the value the
    * parser's switch matches.
    */
   public static final int CAMERA_API_VERSION_FIELD_NUMBER = 101;
   public static final int USE_LENS_FACING_FIELD_NUMBER = 102;
   public static final int TARGET_FPS_FIELD_NUMBER = 103;
   public static final int ENABLE_ADAPTIVE_RESOLUTION_FIELD_NUMBER = 105;
   public static final int CAMERA_MODE_FIELD_NUMBER = 106;
   public static final int ENABLE_FACE_DETECT_AUTO_EXPOSURE_FIELD_NUMBER = 107;
   public static final int ENABLE_BLACK_IMAGE_CHECKER_FIELD_NUMBER = 108;
   public static final int ENABLE_RECORDING_HINT_FOR_FRONT_CAMERA_FIELD_NUMBER = 109;
   public static final int ENABLE_RECORDING_HINT_FOR_BACK_CAMERA_FIELD_NUMBER = 110;
   public static final int CAPTURE_STABILIZATION_MODE_FIELD_NUMBER = 111;
   /**
    * Fields 201 to 221 are all varint-encoded, so their tags run from 1608 (201 × 8) upward in
    * steps of 8, one step per field number, ending at 1768.
    */
   public static final int USE_HARDWARE_ENCODER_FIELD_NUMBER = 201;
   public static final int VIDEO_BITRATE_KBPS_FIELD_NUMBER = 202;
   public static final int AUDIO_SAMPLE_RATE_FIELD_NUMBER = 203;
   public static final int AUDIO_CHANNEL_COUNT_FIELD_NUMBER = 204;
   public static final int AUDIO_BYTES_PER_SAMPLE_FIELD_NUMBER = 205;
   public static final int AUDIO_BITRATE_KBPS_FIELD_NUMBER = 206;
   public static final int LOCK_RESOLUTION_WHILE_RECORDING_FIELD_NUMBER = 207;
   public static final int RESOLUTION_PREVIEW_WIDTH_FIELD_NUMBER = 208;
   public static final int RESOLUTION_PREVIEW_HEIGHT_FIELD_NUMBER = 209;
   public static final int RESOLUTION_MAX_PREVIEW_SIZE_FIELD_NUMBER = 210;
   public static final int RESOLUTION_PREVIEW_SIZE_CAN_CROP_FIELD_NUMBER = 211;
   public static final int RESOLUTION_MIN_PREVIEW_SIZE_FIELD_NUMBER = 212;
   public static final int AUDIO_PROFILE_FIELD_NUMBER = 213;
   public static final int AUDIO_CODEC_FIELD_NUMBER = 214;
   public static final int SOFTWARE_ENCODER_RECORDING_TARGET_FPS_FIELD_NUMBER = 215;
   public static final int HARDWARE_ENCODER_RECORDING_TARGET_FPS_FIELD_NUMBER = 216;
   public static final int SOFTWARE_RECORD_MAX_PIXELS_FIELD_NUMBER = 217;
   public static final int HARDWARE_RECORD_MAX_PIXELS_FIELD_NUMBER = 218;
   public static final int AUDIO_CUTOFF_FIELD_NUMBER = 219;
   public static final int PREPARE_MEDIA_RECORDER_FIELD_NUMBER = 220;
   public static final int HARDWARE_ENCODER_ALIGN_SIZE_FIELD_NUMBER = 221;
   /**
    * Face detection numbers 300 to 302 map to tags 2400, 2408 and 2416 in MERGE_FROM_STREAM.
    */
   public static final int FACE_DETECTOR_MIN_FACE_SIZE_FIELD_NUMBER = 300;
   public static final int FACE_DETECT_TYPE_FIELD_NUMBER = 301;
   public static final int FACE_DETECTOR_MAX_FACE_COUNT_FIELD_NUMBER = 302;
   /**
    * Only the number matters on the wire, not where the constant is declared. Field 400 is a
    * length-delimited string, so its tag is 400 × 8 + 2 = 3202.
    */
   public static final int STATS_SESSION_ID_FIELD_NUMBER = 400;
   /**
    * Fields 310 and 311 are written as int32 with tags 2480 and 2488. writeTo emits them before
    * field 400, although 400 is declared first here.
    */
   public static final int RESOLUTION_CAPTURE_WIDTH_FIELD_NUMBER = 310;
   public static final int RESOLUTION_CAPTURE_HEIGHT_FIELD_NUMBER = 311;

   /**
    * Used for DEFAULT_INSTANCE and for each NEW_MUTABLE_INSTANCE request. The numeric and boolean
    * fields rely on Java's zero defaults; only the string needs a start value, so that isEmpty
    * calls elsewhere never meet null.
    */
   private DaenerysConfig() {
      this.statsSessionId_ = "";
   }

   /**
    * Returns the raw number, including one that has no constant in GLSyncTestResult, which the
    * typed getter would report as UNRECOGNIZED.
    */
   public int getGlsyncTestResultValue() {
      return this.glsyncTestResult_;
   }

   public GLSyncTestResult getGlsyncTestResult() {
      // forNumber gives null for a number the enum does not list, and that null is turned into
      // UNRECOGNIZED so callers never receive null. For example, if a parse reads a number unknown
      // to GLSyncTestResult, this returns UNRECOGNIZED while getGlsyncTestResultValue still
      // returns that number.
      GLSyncTestResult result = GLSyncTestResult.forNumber(this.glsyncTestResult_);
      return result == null ? GLSyncTestResult.UNRECOGNIZED : result;
   }

   /**
    * Stores any int as given, with no check that GLSyncTestResult has a constant for it. writeTo
    * puts exactly this number on the wire unless it equals the kGLSyncNotTested number.
    */
   private void setGlsyncTestResultValue(int value) {
      this.glsyncTestResult_ = value;
   }

   private void setGlsyncTestResult(GLSyncTestResult value) {
      // Null is refused before the field is touched, so a failed call leaves the previous value in
      // place.
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.glsyncTestResult_ = value.getNumber();
      }
   }

   private void clearGlsyncTestResult() {
      // Zero is also what a fresh instance holds, and the VISIT case treats a zero enum field as
      // unset.
      this.glsyncTestResult_ = 0;
   }

   /**
    * Booleans go on the wire only when true, so after a round trip false and never-set cannot be
    * told apart.
    */
   public boolean getEnableRecordRawVideo() {
      return this.enableRecordRawVideo_;
   }

   private void setEnableRecordRawVideo(boolean value) {
      this.enableRecordRawVideo_ = value;
   }

   private void clearEnableRecordRawVideo() {
      this.enableRecordRawVideo_ = false;
   }

   /**
    * Declared apart from the other field numbers but used the same way. Tag 24 in the parser is 3
    * × 8 with wire type 0.
    */
   public static final int FORCE_DISABLE_OPENGLSYNC_FIELD_NUMBER = 3;

   public boolean getForceDisableOpenglsync() {
      return this.forceDisableOpenglsync_;
   }

   private void setForceDisableOpenglsync(boolean value) {
      this.forceDisableOpenglsync_ = value;
   }

   private void clearForceDisableOpenglsync() {
      this.forceDisableOpenglsync_ = false;
   }

   /**
    * Field 104 uses tag 832. writeTo emits it before fields 101 to 103, and the parser accepts
    * fields in any order.
    */
   public static final int RECORDING_FPS_MODE_FIELD_NUMBER = 104;

   public int getRecordingFpsModeValue() {
      return this.recordingFpsMode_;
   }

   public RecordingFpsMode getRecordingFpsMode() {
      // An unknown stored number comes back as RecordingFpsMode.UNRECOGNIZED rather than null.
      RecordingFpsMode result = RecordingFpsMode.forNumber(this.recordingFpsMode_);
      return result == null ? RecordingFpsMode.UNRECOGNIZED : result;
   }

   /**
    * Accepts any int, including a negative one. writeTo sends it whenever it is nonzero, and a
    * negative enum number takes ten bytes because enums are encoded like int32.
    */
   private void setRecordingFpsModeValue(int value) {
      this.recordingFpsMode_ = value;
   }

   private void setRecordingFpsMode(RecordingFpsMode value) {
      // A null argument throws here, before value.getNumber() would be reached, so the field keeps
      // its old value.
      if (value == null) {
         throw new NullPointerException();
      }
      this.recordingFpsMode_ = value.getNumber();
   }

   private void clearRecordingFpsMode() {
      this.recordingFpsMode_ = 0;
   }

   /**
    * writeTo leaves field 101 out when this equals the kAndroidCameraAuto number, so that value
    * never appears in the serialized bytes.
    */
   public int getCameraApiVersionValue() {
      return this.cameraApiVersion_;
   }

   public CameraApiVersion getCameraApiVersion() {
      CameraApiVersion result = CameraApiVersion.forNumber(this.cameraApiVersion_);
      return result == null ? CameraApiVersion.UNRECOGNIZED : result;
   }

   private void setCameraApiVersionValue(int value) {
      this.cameraApiVersion_ = value;
   }

   private void setCameraApiVersion(CameraApiVersion value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.cameraApiVersion_ = value.getNumber();
      }
   }

   private void clearCameraApiVersion() {
      this.cameraApiVersion_ = 0;
   }

   /**
    * writeTo leaves field 102 out when this equals the kBack number, so a reader of the bytes sees
    * that value as an absent field.
    */
   public int getUseLensFacingValue() {
      return this.useLensFacing_;
   }

   public LensFacing getUseLensFacing() {
      LensFacing result = LensFacing.forNumber(this.useLensFacing_);
      return result == null ? LensFacing.UNRECOGNIZED : result;
   }

   private void setUseLensFacingValue(int value) {
      this.useLensFacing_ = value;
   }

   private void setUseLensFacing(LensFacing value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.useLensFacing_ = value.getNumber();
      }
   }

   private void clearUseLensFacing() {
      this.useLensFacing_ = 0;
   }

   /**
    * Written as int32 under field 103 (tag 824), and only when nonzero. A negative value
    * sign-extends to a ten-byte varint, so -1 costs 12 bytes including its two-byte tag.
    */
   public int getTargetFps() {
      return this.targetFps_;
   }

   private void setTargetFps(int value) {
      this.targetFps_ = value;
   }

   private void clearTargetFps() {
      this.targetFps_ = 0;
   }

   /**
    * Field 105, tag 840; only a true value is ever written.
    */
   public boolean getEnableAdaptiveResolution() {
      return this.enableAdaptiveResolution_;
   }

   private void setEnableAdaptiveResolution(boolean value) {
      this.enableAdaptiveResolution_ = value;
   }

   private void clearEnableAdaptiveResolution() {
      this.enableAdaptiveResolution_ = false;
   }

   /**
    * To decide whether to write field 106, writeTo compares against the kPictureMode number, not
    * against zero.
    */
   public int getCameraModeValue() {
      return this.cameraMode_;
   }

   public CameraMode getCameraMode() {
      CameraMode result = CameraMode.forNumber(this.cameraMode_);
      return result == null ? CameraMode.UNRECOGNIZED : result;
   }

   private void setCameraModeValue(int value) {
      this.cameraMode_ = value;
   }

   private void setCameraMode(CameraMode value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.cameraMode_ = value.getNumber();
      }
   }

   private void clearCameraMode() {
      this.cameraMode_ = 0;
   }

   public boolean getEnableFaceDetectAutoExposure() {
      return this.enableFaceDetectAutoExposure_;
   }

   private void setEnableFaceDetectAutoExposure(boolean value) {
      this.enableFaceDetectAutoExposure_ = value;
   }

   private void clearEnableFaceDetectAutoExposure() {
      this.enableFaceDetectAutoExposure_ = false;
   }

   public boolean getEnableBlackImageChecker() {
      return this.enableBlackImageChecker_;
   }

   private void setEnableBlackImageChecker(boolean value) {
      this.enableBlackImageChecker_ = value;
   }

   private void clearEnableBlackImageChecker() {
      this.enableBlackImageChecker_ = false;
   }

   /**
    * The front and back hints are separate flags (fields 109 and 110), and nothing in this class
    * links one to the other.
    */
   public boolean getEnableRecordingHintForFrontCamera() {
      return this.enableRecordingHintForFrontCamera_;
   }

   private void setEnableRecordingHintForFrontCamera(boolean value) {
      this.enableRecordingHintForFrontCamera_ = value;
   }

   private void clearEnableRecordingHintForFrontCamera() {
      this.enableRecordingHintForFrontCamera_ = false;
   }

   public boolean getEnableRecordingHintForBackCamera() {
      return this.enableRecordingHintForBackCamera_;
   }

   private void setEnableRecordingHintForBackCamera(boolean value) {
      this.enableRecordingHintForBackCamera_ = value;
   }

   private void clearEnableRecordingHintForBackCamera() {
      this.enableRecordingHintForBackCamera_ = false;
   }

   /**
    * writeTo leaves field 111 out while this equals the kStabilizationModeOff number.
    */
   public int getCaptureStabilizationModeValue() {
      return this.captureStabilizationMode_;
   }

   public DaenerysCaptureStabilizationMode getCaptureStabilizationMode() {
      DaenerysCaptureStabilizationMode result = DaenerysCaptureStabilizationMode.forNumber(this.captureStabilizationMode_);
      return result == null ? DaenerysCaptureStabilizationMode.UNRECOGNIZED : result;
   }

   private void setCaptureStabilizationModeValue(int value) {
      this.captureStabilizationMode_ = value;
   }

   private void setCaptureStabilizationMode(DaenerysCaptureStabilizationMode value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.captureStabilizationMode_ = value.getNumber();
      }
   }

   private void clearCaptureStabilizationMode() {
      this.captureStabilizationMode_ = 0;
   }

   public boolean getUseHardwareEncoder() {
      return this.useHardwareEncoder_;
   }

   private void setUseHardwareEncoder(boolean value) {
      this.useHardwareEncoder_ = value;
   }

   private void clearUseHardwareEncoder() {
      this.useHardwareEncoder_ = false;
   }

   /**
    * Encoded as uint32 under tag 1616, so the 32 bits are sent unsigned. A negative int takes five
    * bytes, and readUInt32 returns the same bit pattern, which gives back the same negative int.
    */
   public int getVideoBitrateKbps() {
      return this.videoBitrateKbps_;
   }

   private void setVideoBitrateKbps(int value) {
      this.videoBitrateKbps_ = value;
   }

   private void clearVideoBitrateKbps() {
      this.videoBitrateKbps_ = 0;
   }

   /**
    * Stored as a plain int with no range check; zero leaves the field off the wire.
    */
   public int getAudioSampleRate() {
      return this.audioSampleRate_;
   }

   private void setAudioSampleRate(int value) {
      this.audioSampleRate_ = value;
   }

   private void clearAudioSampleRate() {
      this.audioSampleRate_ = 0;
   }

   public int getAudioChannelCount() {
      return this.audioChannelCount_;
   }

   private void setAudioChannelCount(int value) {
      this.audioChannelCount_ = value;
   }

   private void clearAudioChannelCount() {
      this.audioChannelCount_ = 0;
   }

   public int getAudioBytesPerSample() {
      return this.audioBytesPerSample_;
   }

   private void setAudioBytesPerSample(int value) {
      this.audioBytesPerSample_ = value;
   }

   private void clearAudioBytesPerSample() {
      this.audioBytesPerSample_ = 0;
   }

   public int getAudioBitrateKbps() {
      return this.audioBitrateKbps_;
   }

   private void setAudioBitrateKbps(int value) {
      this.audioBitrateKbps_ = value;
   }

   private void clearAudioBitrateKbps() {
      this.audioBitrateKbps_ = 0;
   }

   public boolean getLockResolutionWhileRecording() {
      return this.lockResolutionWhileRecording_;
   }

   private void setLockResolutionWhileRecording(boolean value) {
      this.lockResolutionWhileRecording_ = value;
   }

   private void clearLockResolutionWhileRecording() {
      this.lockResolutionWhileRecording_ = false;
   }

   /**
    * Preview width and height (fields 208 and 209) are separate uint32 fields. Each is skipped on
    * its own when zero, so a message can carry one without the other.
    */
   public int getResolutionPreviewWidth() {
      return this.resolutionPreviewWidth_;
   }

   private void setResolutionPreviewWidth(int value) {
      this.resolutionPreviewWidth_ = value;
   }

   private void clearResolutionPreviewWidth() {
      this.resolutionPreviewWidth_ = 0;
   }

   public int getResolutionPreviewHeight() {
      return this.resolutionPreviewHeight_;
   }

   private void setResolutionPreviewHeight(int value) {
      this.resolutionPreviewHeight_ = value;
   }

   private void clearResolutionPreviewHeight() {
      this.resolutionPreviewHeight_ = 0;
   }

   public int getResolutionMaxPreviewSize() {
      return this.resolutionMaxPreviewSize_;
   }

   private void setResolutionMaxPreviewSize(int value) {
      this.resolutionMaxPreviewSize_ = value;
   }

   private void clearResolutionMaxPreviewSize() {
      this.resolutionMaxPreviewSize_ = 0;
   }

   public boolean getResolutionPreviewSizeCanCrop() {
      return this.resolutionPreviewSizeCanCrop_;
   }

   private void setResolutionPreviewSizeCanCrop(boolean value) {
      this.resolutionPreviewSizeCanCrop_ = value;
   }

   private void clearResolutionPreviewSizeCanCrop() {
      this.resolutionPreviewSizeCanCrop_ = false;
   }

   /**
    * The minimum (212) and maximum (210) preview sizes are stored as given; nothing in this class
    * compares them with each other.
    */
   public int getResolutionMinPreviewSize() {
      return this.resolutionMinPreviewSize_;
   }

   private void setResolutionMinPreviewSize(int value) {
      this.resolutionMinPreviewSize_ = value;
   }

   private void clearResolutionMinPreviewSize() {
      this.resolutionMinPreviewSize_ = 0;
   }

   /**
    * writeTo leaves field 213 out while this equals the kAacLow number.
    */
   public int getAudioProfileValue() {
      return this.audioProfile_;
   }

   public AudioProfile getAudioProfile() {
      AudioProfile result = AudioProfile.forNumber(this.audioProfile_);
      return result == null ? AudioProfile.UNRECOGNIZED : result;
   }

   private void setAudioProfileValue(int value) {
      this.audioProfile_ = value;
   }

   private void setAudioProfile(AudioProfile value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.audioProfile_ = value.getNumber();
      }
   }

   private void clearAudioProfile() {
      this.audioProfile_ = 0;
   }

   /**
    * writeTo leaves field 214 out while this equals the kFdkAac number.
    */
   public int getAudioCodecValue() {
      return this.audioCodec_;
   }

   public AudioCodecType getAudioCodec() {
      AudioCodecType result = AudioCodecType.forNumber(this.audioCodec_);
      return result == null ? AudioCodecType.UNRECOGNIZED : result;
   }

   private void setAudioCodecValue(int value) {
      this.audioCodec_ = value;
   }

   private void setAudioCodec(AudioCodecType value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.audioCodec_ = value.getNumber();
      }
   }

   private void clearAudioCodec() {
      this.audioCodec_ = 0;
   }

   /**
    * Fields 215 to 218 use int32, unlike the uint32 fields numbered 202 to 212. Negative values
    * therefore keep their sign, but each costs ten bytes.
    */
   public int getSoftwareEncoderRecordingTargetFps() {
      return this.softwareEncoderRecordingTargetFps_;
   }

   private void setSoftwareEncoderRecordingTargetFps(int value) {
      this.softwareEncoderRecordingTargetFps_ = value;
   }

   private void clearSoftwareEncoderRecordingTargetFps() {
      this.softwareEncoderRecordingTargetFps_ = 0;
   }

   public int getHardwareEncoderRecordingTargetFps() {
      return this.hardwareEncoderRecordingTargetFps_;
   }

   private void setHardwareEncoderRecordingTargetFps(int value) {
      this.hardwareEncoderRecordingTargetFps_ = value;
   }

   private void clearHardwareEncoderRecordingTargetFps() {
      this.hardwareEncoderRecordingTargetFps_ = 0;
   }

   public int getSoftwareRecordMaxPixels() {
      return this.softwareRecordMaxPixels_;
   }

   private void setSoftwareRecordMaxPixels(int value) {
      this.softwareRecordMaxPixels_ = value;
   }

   private void clearSoftwareRecordMaxPixels() {
      this.softwareRecordMaxPixels_ = 0;
   }

   /**
    * Field 218, tag 1744, is written as int32, the same encoding as the software value at field
    * 217.
    */
   public int getHardwareRecordMaxPixels() {
      return this.hardwareRecordMaxPixels_;
   }

   private void setHardwareRecordMaxPixels(int value) {
      this.hardwareRecordMaxPixels_ = value;
   }

   private void clearHardwareRecordMaxPixels() {
      this.hardwareRecordMaxPixels_ = 0;
   }

   /**
    * Field 219 is encoded as uint32, although the fields around it at 215 to 218 and at 221 use
    * int32.
    */
   public int getAudioCutoff() {
      return this.audioCutoff_;
   }

   private void setAudioCutoff(int value) {
      this.audioCutoff_ = value;
   }

   private void clearAudioCutoff() {
      this.audioCutoff_ = 0;
   }

   public boolean getPrepareMediaRecorder() {
      return this.prepareMediaRecorder_;
   }

   private void setPrepareMediaRecorder(boolean value) {
      this.prepareMediaRecorder_ = value;
   }

   private void clearPrepareMediaRecorder() {
      this.prepareMediaRecorder_ = false;
   }

   /**
    * Written as int32 under field 221 (tag 1768), and only when nonzero.
    */
   public int getHardwareEncoderAlignSize() {
      return this.hardwareEncoderAlignSize_;
   }

   private void setHardwareEncoderAlignSize(int value) {
      this.hardwareEncoderAlignSize_ = value;
   }

   private void clearHardwareEncoderAlignSize() {
      this.hardwareEncoderAlignSize_ = 0;
   }

   public int getFaceDetectorMinFaceSize() {
      return this.faceDetectorMinFaceSize_;
   }

   private void setFaceDetectorMinFaceSize(int value) {
      this.faceDetectorMinFaceSize_ = value;
   }

   private void clearFaceDetectorMinFaceSize() {
      this.faceDetectorMinFaceSize_ = 0;
   }

   /**
    * writeTo leaves field 301 out while this equals the kFaceppFaceDetect number.
    */
   public int getFaceDetectTypeValue() {
      return this.faceDetectType_;
   }

   public FaceDetectType getFaceDetectType() {
      FaceDetectType result = FaceDetectType.forNumber(this.faceDetectType_);
      return result == null ? FaceDetectType.UNRECOGNIZED : result;
   }

   private void setFaceDetectTypeValue(int value) {
      this.faceDetectType_ = value;
   }

   private void setFaceDetectType(FaceDetectType value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.faceDetectType_ = value.getNumber();
      }
   }

   private void clearFaceDetectType() {
      this.faceDetectType_ = 0;
   }

   /**
    * Field 302 as int32. A negative count would still be stored and sent, in ten bytes.
    */
   public int getFaceDetectorMaxFaceCount() {
      return this.faceDetectorMaxFaceCount_;
   }

   private void setFaceDetectorMaxFaceCount(int value) {
      this.faceDetectorMaxFaceCount_ = value;
   }

   private void clearFaceDetectorMaxFaceCount() {
      this.faceDetectorMaxFaceCount_ = 0;
   }

   /**
    * Never null; an unset message returns the string the constructor assigned.
    */
   public String getStatsSessionId() {
      return this.statsSessionId_;
   }

   public ByteString getStatsSessionIdBytes() {
      // Encodes the stored String into a new UTF-8 ByteString on each call, so repeated calls
      // allocate each time.
      return ByteString.copyFromUtf8(this.statsSessionId_);
   }

   private void setStatsSessionId(String value) {
      // Null would break the isEmpty checks in writeTo and getSerializedSize, so it is refused
      // before the assignment.
      if (value == null) {
         throw new NullPointerException();
      } else {
         this.statsSessionId_ = value;
      }
   }

   private void clearStatsSessionId() {
      // Restores the default instance's value, which the private constructor set, so writeTo then
      // leaves field 400 out.
      this.statsSessionId_ = getDefaultInstance().getStatsSessionId();
   }

   private void setStatsSessionIdBytes(ByteString value) {
      if (value == null) {
         throw new NullPointerException();
      } else {
         // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
         // UTF-8. That happens before the assignment, so the old value stays.
         checkByteStringIsUtf8(value);
         // Decoding happens only after the check, so the bytes later returned by
         // getStatsSessionIdBytes match the ones passed in.
         this.statsSessionId_ = value.toStringUtf8();
      }
   }

   /**
    * Capture width and height (310 and 311) are int32, while the preview sizes (208 to 212) are
    * uint32. The write call in writeTo and the read call in the parser must use the same type for
    * each field, as they do here.
    */
   public int getResolutionCaptureWidth() {
      return this.resolutionCaptureWidth_;
   }

   private void setResolutionCaptureWidth(int value) {
      this.resolutionCaptureWidth_ = value;
   }

   private void clearResolutionCaptureWidth() {
      this.resolutionCaptureWidth_ = 0;
   }

   public int getResolutionCaptureHeight() {
      return this.resolutionCaptureHeight_;
   }

   private void setResolutionCaptureHeight(int value) {
      this.resolutionCaptureHeight_ = value;
   }

   private void clearResolutionCaptureHeight() {
      this.resolutionCaptureHeight_ = 0;
   }

   /**
    * Writes each field with its number, but only when it differs from its default; the order of
    * the checks here is the order of the output bytes. getSerializedSize must apply the same skip
    * tests, or buffers sized from it will not match what is written.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.glsyncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
         // Written through writeEnum with the raw stored number, so an unrecognized number passes
         // through unchanged.
         output.writeEnum(1, this.glsyncTestResult_);
      }

      // A true boolean costs two bytes here: a one-byte tag (16) and a one-byte value.
      if (this.enableRecordRawVideo_) {
         output.writeBool(2, this.enableRecordRawVideo_);
      }

      if (this.forceDisableOpenglsync_) {
         output.writeBool(3, this.forceDisableOpenglsync_);
      }

      // Field 104 is written before 101, so the output is not in field-number order. Protobuf
      // parsers, including MERGE_FROM_STREAM below, accept fields in any order.
      if (this.recordingFpsMode_ != 0) {
         output.writeEnum(104, this.recordingFpsMode_);
      }

      if (this.cameraApiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
         output.writeEnum(101, this.cameraApiVersion_);
      }

      if (this.useLensFacing_ != LensFacing.kBack.getNumber()) {
         output.writeEnum(102, this.useLensFacing_);
      }

      if (this.targetFps_ != 0) {
         output.writeInt32(103, this.targetFps_);
      }

      if (this.enableAdaptiveResolution_) {
         output.writeBool(105, this.enableAdaptiveResolution_);
      }

      if (this.cameraMode_ != CameraMode.kPictureMode.getNumber()) {
         output.writeEnum(106, this.cameraMode_);
      }

      if (this.enableFaceDetectAutoExposure_) {
         output.writeBool(107, this.enableFaceDetectAutoExposure_);
      }

      if (this.enableBlackImageChecker_) {
         output.writeBool(108, this.enableBlackImageChecker_);
      }

      if (this.enableRecordingHintForFrontCamera_) {
         output.writeBool(109, this.enableRecordingHintForFrontCamera_);
      }

      if (this.enableRecordingHintForBackCamera_) {
         output.writeBool(110, this.enableRecordingHintForBackCamera_);
      }

      if (this.captureStabilizationMode_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
         output.writeEnum(111, this.captureStabilizationMode_);
      }

      if (this.useHardwareEncoder_) {
         output.writeBool(201, this.useHardwareEncoder_);
      }

      // From here through field 212, the numeric fields use writeUInt32, so a negative int is sent
      // as its unsigned 32-bit value in five bytes.
      if (this.videoBitrateKbps_ != 0) {
         output.writeUInt32(202, this.videoBitrateKbps_);
      }

      if (this.audioSampleRate_ != 0) {
         output.writeUInt32(203, this.audioSampleRate_);
      }

      if (this.audioChannelCount_ != 0) {
         output.writeUInt32(204, this.audioChannelCount_);
      }

      if (this.audioBytesPerSample_ != 0) {
         output.writeUInt32(205, this.audioBytesPerSample_);
      }

      if (this.audioBitrateKbps_ != 0) {
         output.writeUInt32(206, this.audioBitrateKbps_);
      }

      if (this.lockResolutionWhileRecording_) {
         output.writeBool(207, this.lockResolutionWhileRecording_);
      }

      if (this.resolutionPreviewWidth_ != 0) {
         output.writeUInt32(208, this.resolutionPreviewWidth_);
      }

      if (this.resolutionPreviewHeight_ != 0) {
         output.writeUInt32(209, this.resolutionPreviewHeight_);
      }

      if (this.resolutionMaxPreviewSize_ != 0) {
         output.writeUInt32(210, this.resolutionMaxPreviewSize_);
      }

      if (this.resolutionPreviewSizeCanCrop_) {
         output.writeBool(211, this.resolutionPreviewSizeCanCrop_);
      }

      if (this.resolutionMinPreviewSize_ != 0) {
         output.writeUInt32(212, this.resolutionMinPreviewSize_);
      }

      if (this.audioProfile_ != AudioProfile.kAacLow.getNumber()) {
         output.writeEnum(213, this.audioProfile_);
      }

      if (this.audioCodec_ != AudioCodecType.kFdkAac.getNumber()) {
         output.writeEnum(214, this.audioCodec_);
      }

      // Fields 215 to 218 use writeInt32, which sign-extends negative values to ten bytes.
      if (this.softwareEncoderRecordingTargetFps_ != 0) {
         output.writeInt32(215, this.softwareEncoderRecordingTargetFps_);
      }

      if (this.hardwareEncoderRecordingTargetFps_ != 0) {
         output.writeInt32(216, this.hardwareEncoderRecordingTargetFps_);
      }

      if (this.softwareRecordMaxPixels_ != 0) {
         output.writeInt32(217, this.softwareRecordMaxPixels_);
      }

      if (this.hardwareRecordMaxPixels_ != 0) {
         output.writeInt32(218, this.hardwareRecordMaxPixels_);
      }

      // Field 219 is written with writeUInt32 again.
      if (this.audioCutoff_ != 0) {
         output.writeUInt32(219, this.audioCutoff_);
      }

      if (this.prepareMediaRecorder_) {
         output.writeBool(220, this.prepareMediaRecorder_);
      }

      if (this.hardwareEncoderAlignSize_ != 0) {
         output.writeInt32(221, this.hardwareEncoderAlignSize_);
      }

      if (this.faceDetectorMinFaceSize_ != 0) {
         output.writeInt32(300, this.faceDetectorMinFaceSize_);
      }

      if (this.faceDetectType_ != FaceDetectType.kFaceppFaceDetect.getNumber()) {
         output.writeEnum(301, this.faceDetectType_);
      }

      if (this.faceDetectorMaxFaceCount_ != 0) {
         output.writeInt32(302, this.faceDetectorMaxFaceCount_);
      }

      if (this.resolutionCaptureWidth_ != 0) {
         output.writeInt32(310, this.resolutionCaptureWidth_);
      }

      if (this.resolutionCaptureHeight_ != 0) {
         output.writeInt32(311, this.resolutionCaptureHeight_);
      }

      // The string is written last, after 310 and 311, through the getter. An empty string is left
      // out, so an empty value and an unset one look the same to a reader.
      if (!this.statsSessionId_.isEmpty()) {
         output.writeString(400, this.getStatsSessionId());
      }
   }

   /**
    * Returns the number of bytes writeTo will produce. It is computed once and cached in the
    * inherited memoizedSerializedSize field, where -1 marks the cache as empty.
    */
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      // A cached value is returned without reading the fields again, so the result is correct only
      // while the fields stay as they were at the first call.
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // Each test below mirrors one in writeTo. Adding, removing or changing a skip condition
         // in one method but not the other makes the size disagree with the bytes written.
         if (this.glsyncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, this.glsyncTestResult_);
         }

         if (this.enableRecordRawVideo_) {
            size += CodedOutputStream.computeBoolSize(2, this.enableRecordRawVideo_);
         }

         if (this.forceDisableOpenglsync_) {
            size += CodedOutputStream.computeBoolSize(3, this.forceDisableOpenglsync_);
         }

         if (this.recordingFpsMode_ != 0) {
            size += CodedOutputStream.computeEnumSize(104, this.recordingFpsMode_);
         }

         if (this.cameraApiVersion_ != CameraApiVersion.kAndroidCameraAuto.getNumber()) {
            size += CodedOutputStream.computeEnumSize(101, this.cameraApiVersion_);
         }

         if (this.useLensFacing_ != LensFacing.kBack.getNumber()) {
            size += CodedOutputStream.computeEnumSize(102, this.useLensFacing_);
         }

         if (this.targetFps_ != 0) {
            // For example, targetFps_ = 30 adds 3 bytes: two for tag 824 and one for the value. A
            // value of -1 would add 12.
            size += CodedOutputStream.computeInt32Size(103, this.targetFps_);
         }

         if (this.enableAdaptiveResolution_) {
            size += CodedOutputStream.computeBoolSize(105, this.enableAdaptiveResolution_);
         }

         if (this.cameraMode_ != CameraMode.kPictureMode.getNumber()) {
            size += CodedOutputStream.computeEnumSize(106, this.cameraMode_);
         }

         if (this.enableFaceDetectAutoExposure_) {
            size += CodedOutputStream.computeBoolSize(107, this.enableFaceDetectAutoExposure_);
         }

         if (this.enableBlackImageChecker_) {
            size += CodedOutputStream.computeBoolSize(108, this.enableBlackImageChecker_);
         }

         if (this.enableRecordingHintForFrontCamera_) {
            size += CodedOutputStream.computeBoolSize(109, this.enableRecordingHintForFrontCamera_);
         }

         if (this.enableRecordingHintForBackCamera_) {
            size += CodedOutputStream.computeBoolSize(110, this.enableRecordingHintForBackCamera_);
         }

         if (this.captureStabilizationMode_ != DaenerysCaptureStabilizationMode.kStabilizationModeOff.getNumber()) {
            size += CodedOutputStream.computeEnumSize(111, this.captureStabilizationMode_);
         }

         if (this.useHardwareEncoder_) {
            // A true boolean with a field number above 15 costs three bytes: two for the tag (1608
            // here) and one for the value.
            size += CodedOutputStream.computeBoolSize(201, this.useHardwareEncoder_);
         }

         if (this.videoBitrateKbps_ != 0) {
            size += CodedOutputStream.computeUInt32Size(202, this.videoBitrateKbps_);
         }

         if (this.audioSampleRate_ != 0) {
            size += CodedOutputStream.computeUInt32Size(203, this.audioSampleRate_);
         }

         if (this.audioChannelCount_ != 0) {
            size += CodedOutputStream.computeUInt32Size(204, this.audioChannelCount_);
         }

         if (this.audioBytesPerSample_ != 0) {
            size += CodedOutputStream.computeUInt32Size(205, this.audioBytesPerSample_);
         }

         if (this.audioBitrateKbps_ != 0) {
            size += CodedOutputStream.computeUInt32Size(206, this.audioBitrateKbps_);
         }

         if (this.lockResolutionWhileRecording_) {
            size += CodedOutputStream.computeBoolSize(207, this.lockResolutionWhileRecording_);
         }

         if (this.resolutionPreviewWidth_ != 0) {
            size += CodedOutputStream.computeUInt32Size(208, this.resolutionPreviewWidth_);
         }

         if (this.resolutionPreviewHeight_ != 0) {
            size += CodedOutputStream.computeUInt32Size(209, this.resolutionPreviewHeight_);
         }

         if (this.resolutionMaxPreviewSize_ != 0) {
            size += CodedOutputStream.computeUInt32Size(210, this.resolutionMaxPreviewSize_);
         }

         if (this.resolutionPreviewSizeCanCrop_) {
            size += CodedOutputStream.computeBoolSize(211, this.resolutionPreviewSizeCanCrop_);
         }

         if (this.resolutionMinPreviewSize_ != 0) {
            size += CodedOutputStream.computeUInt32Size(212, this.resolutionMinPreviewSize_);
         }

         if (this.audioProfile_ != AudioProfile.kAacLow.getNumber()) {
            size += CodedOutputStream.computeEnumSize(213, this.audioProfile_);
         }

         if (this.audioCodec_ != AudioCodecType.kFdkAac.getNumber()) {
            size += CodedOutputStream.computeEnumSize(214, this.audioCodec_);
         }

         if (this.softwareEncoderRecordingTargetFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(215, this.softwareEncoderRecordingTargetFps_);
         }

         if (this.hardwareEncoderRecordingTargetFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(216, this.hardwareEncoderRecordingTargetFps_);
         }

         if (this.softwareRecordMaxPixels_ != 0) {
            size += CodedOutputStream.computeInt32Size(217, this.softwareRecordMaxPixels_);
         }

         if (this.hardwareRecordMaxPixels_ != 0) {
            size += CodedOutputStream.computeInt32Size(218, this.hardwareRecordMaxPixels_);
         }

         if (this.audioCutoff_ != 0) {
            size += CodedOutputStream.computeUInt32Size(219, this.audioCutoff_);
         }

         if (this.prepareMediaRecorder_) {
            size += CodedOutputStream.computeBoolSize(220, this.prepareMediaRecorder_);
         }

         if (this.hardwareEncoderAlignSize_ != 0) {
            size += CodedOutputStream.computeInt32Size(221, this.hardwareEncoderAlignSize_);
         }

         if (this.faceDetectorMinFaceSize_ != 0) {
            size += CodedOutputStream.computeInt32Size(300, this.faceDetectorMinFaceSize_);
         }

         if (this.faceDetectType_ != FaceDetectType.kFaceppFaceDetect.getNumber()) {
            size += CodedOutputStream.computeEnumSize(301, this.faceDetectType_);
         }

         if (this.faceDetectorMaxFaceCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(302, this.faceDetectorMaxFaceCount_);
         }

         if (this.resolutionCaptureWidth_ != 0) {
            size += CodedOutputStream.computeInt32Size(310, this.resolutionCaptureWidth_);
         }

         if (this.resolutionCaptureHeight_ != 0) {
            size += CodedOutputStream.computeInt32Size(311, this.resolutionCaptureHeight_);
         }

         if (!this.statsSessionId_.isEmpty()) {
            // The size is the tag, a length varint and the UTF-8 bytes; for "abc" that is 2 + 1 +
            // 3 = 6 bytes.
            size += CodedOutputStream.computeStringSize(400, this.getStatsSessionId());
         }

         // Stored before returning, so later calls skip the whole computation.
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Each parseFrom overload hands DEFAULT_INSTANCE and the input to the runtime. The runtime gets
    * a new instance through dynamicMethod and fills it in MERGE_FROM_STREAM; malformed data
    * surfaces as InvalidProtocolBufferException.
    */
   public static DaenerysConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static DaenerysConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   /**
    * The array must hold exactly one message with no length prefix; length-prefixed data goes
    * through parseDelimitedFrom.
    */
   public static DaenerysConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static DaenerysConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   /**
    * Reads the stream to its end as a single message, so nothing else may follow it in the stream.
    */
   public static DaenerysConfig parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static DaenerysConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   /**
    * Reads a varint length first and then only that many bytes, so several messages can be read in
    * sequence from one stream.
    */
   public static DaenerysConfig parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static DaenerysConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   /**
    * Reads from a CodedInputStream the caller has already positioned, using the same tag loop.
    */
   public static DaenerysConfig parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static DaenerysConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static DaenerysConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      // The buffer's remaining bytes are copied into a ByteString before parsing, so changes to
      // the buffer after this call do not affect the result.
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
   }

   public static DaenerysConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
   }

   public static Builder newBuilder() {
      // toBuilder on the shared default returns a builder whose first change gives it its own
      // instance, leaving DEFAULT_INSTANCE as it was.
      return DEFAULT_INSTANCE.toBuilder();
   }

   public static Builder newBuilder(DaenerysConfig prototype) {
      // Starts from the default and merges the prototype through the VISIT case. Fields the
      // prototype holds at zero, false or empty are not copied, and the builder already holds
      // those values.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }

   /**
    * Single entry point the lite runtime uses for creating, building, merging, parsing and
    * obtaining a parser. The switch picks the task, and arg0 and arg1 mean different things in
    * each case.
    */
   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         // A fresh, mutable instance with every field at its zero value and the session id from
         // the constructor; the parse path fills it.
         return new DaenerysConfig();
      case IS_INITIALIZED:
         // No field is checked here; the runtime treats a non-null result as initialized.
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         // This class has no repeated or nested fields to freeze, so this case has nothing to do.
         return null;
      case NEW_BUILDER:
         // Reached from toBuilder; the private Builder constructor ties the new builder to
         // DEFAULT_INSTANCE.
         return new Builder();
      case VISIT:
         // These casts rely on the runtime passing the visitor as arg0 and another DaenerysConfig
         // as arg1.
         Visitor visitor = (Visitor)arg0;
         DaenerysConfig other = (DaenerysConfig)arg1;
         // Each visit call receives, for this and then for other, whether the field counts as set
         // and its value; an int or enum field counts as set when nonzero. When merging,
         // targetFps_ = 30 with other.targetFps_ = 0 keeps 30, and with other.targetFps_ = 60
         // gives 60.
         this.glsyncTestResult_ = visitor.visitInt(this.glsyncTestResult_ != 0, this.glsyncTestResult_, other.glsyncTestResult_ != 0, other.glsyncTestResult_);
         // A boolean passes its own value as the set flag, so in a merge a false in other never
         // turns a true here back to false.
         this.enableRecordRawVideo_ = visitor.visitBoolean(this.enableRecordRawVideo_, this.enableRecordRawVideo_, other.enableRecordRawVideo_, other.enableRecordRawVideo_);
         this.forceDisableOpenglsync_ = visitor.visitBoolean(this.forceDisableOpenglsync_, this.forceDisableOpenglsync_, other.forceDisableOpenglsync_, other.forceDisableOpenglsync_);
         this.recordingFpsMode_ = visitor.visitInt(this.recordingFpsMode_ != 0, this.recordingFpsMode_, other.recordingFpsMode_ != 0, other.recordingFpsMode_);
         this.cameraApiVersion_ = visitor.visitInt(this.cameraApiVersion_ != 0, this.cameraApiVersion_, other.cameraApiVersion_ != 0, other.cameraApiVersion_);
         this.useLensFacing_ = visitor.visitInt(this.useLensFacing_ != 0, this.useLensFacing_, other.useLensFacing_ != 0, other.useLensFacing_);
         this.targetFps_ = visitor.visitInt(this.targetFps_ != 0, this.targetFps_, other.targetFps_ != 0, other.targetFps_);
         this.enableAdaptiveResolution_ = visitor.visitBoolean(this.enableAdaptiveResolution_, this.enableAdaptiveResolution_, other.enableAdaptiveResolution_, other.enableAdaptiveResolution_);
         this.cameraMode_ = visitor.visitInt(this.cameraMode_ != 0, this.cameraMode_, other.cameraMode_ != 0, other.cameraMode_);
         this.enableFaceDetectAutoExposure_ = visitor.visitBoolean(this.enableFaceDetectAutoExposure_, this.enableFaceDetectAutoExposure_, other.enableFaceDetectAutoExposure_, other.enableFaceDetectAutoExposure_);
         this.enableBlackImageChecker_ = visitor.visitBoolean(this.enableBlackImageChecker_, this.enableBlackImageChecker_, other.enableBlackImageChecker_, other.enableBlackImageChecker_);
         this.enableRecordingHintForFrontCamera_ = visitor.visitBoolean(this.enableRecordingHintForFrontCamera_, this.enableRecordingHintForFrontCamera_, other.enableRecordingHintForFrontCamera_, other.enableRecordingHintForFrontCamera_);
         this.enableRecordingHintForBackCamera_ = visitor.visitBoolean(this.enableRecordingHintForBackCamera_, this.enableRecordingHintForBackCamera_, other.enableRecordingHintForBackCamera_, other.enableRecordingHintForBackCamera_);
         this.captureStabilizationMode_ = visitor.visitInt(this.captureStabilizationMode_ != 0, this.captureStabilizationMode_, other.captureStabilizationMode_ != 0, other.captureStabilizationMode_);
         this.useHardwareEncoder_ = visitor.visitBoolean(this.useHardwareEncoder_, this.useHardwareEncoder_, other.useHardwareEncoder_, other.useHardwareEncoder_);
         this.videoBitrateKbps_ = visitor.visitInt(this.videoBitrateKbps_ != 0, this.videoBitrateKbps_, other.videoBitrateKbps_ != 0, other.videoBitrateKbps_);
         this.audioSampleRate_ = visitor.visitInt(this.audioSampleRate_ != 0, this.audioSampleRate_, other.audioSampleRate_ != 0, other.audioSampleRate_);
         this.audioChannelCount_ = visitor.visitInt(this.audioChannelCount_ != 0, this.audioChannelCount_, other.audioChannelCount_ != 0, other.audioChannelCount_);
         this.audioBytesPerSample_ = visitor.visitInt(this.audioBytesPerSample_ != 0, this.audioBytesPerSample_, other.audioBytesPerSample_ != 0, other.audioBytesPerSample_);
         this.audioBitrateKbps_ = visitor.visitInt(this.audioBitrateKbps_ != 0, this.audioBitrateKbps_, other.audioBitrateKbps_ != 0, other.audioBitrateKbps_);
         this.lockResolutionWhileRecording_ = visitor.visitBoolean(this.lockResolutionWhileRecording_, this.lockResolutionWhileRecording_, other.lockResolutionWhileRecording_, other.lockResolutionWhileRecording_);
         this.resolutionPreviewWidth_ = visitor.visitInt(this.resolutionPreviewWidth_ != 0, this.resolutionPreviewWidth_, other.resolutionPreviewWidth_ != 0, other.resolutionPreviewWidth_);
         this.resolutionPreviewHeight_ = visitor.visitInt(this.resolutionPreviewHeight_ != 0, this.resolutionPreviewHeight_, other.resolutionPreviewHeight_ != 0, other.resolutionPreviewHeight_);
         this.resolutionMaxPreviewSize_ = visitor.visitInt(this.resolutionMaxPreviewSize_ != 0, this.resolutionMaxPreviewSize_, other.resolutionMaxPreviewSize_ != 0, other.resolutionMaxPreviewSize_);
         this.resolutionPreviewSizeCanCrop_ = visitor.visitBoolean(this.resolutionPreviewSizeCanCrop_, this.resolutionPreviewSizeCanCrop_, other.resolutionPreviewSizeCanCrop_, other.resolutionPreviewSizeCanCrop_);
         this.resolutionMinPreviewSize_ = visitor.visitInt(this.resolutionMinPreviewSize_ != 0, this.resolutionMinPreviewSize_, other.resolutionMinPreviewSize_ != 0, other.resolutionMinPreviewSize_);
         this.audioProfile_ = visitor.visitInt(this.audioProfile_ != 0, this.audioProfile_, other.audioProfile_ != 0, other.audioProfile_);
         this.audioCodec_ = visitor.visitInt(this.audioCodec_ != 0, this.audioCodec_, other.audioCodec_ != 0, other.audioCodec_);
         this.softwareEncoderRecordingTargetFps_ = visitor.visitInt(this.softwareEncoderRecordingTargetFps_ != 0, this.softwareEncoderRecordingTargetFps_, other.softwareEncoderRecordingTargetFps_ != 0, other.softwareEncoderRecordingTargetFps_);
         this.hardwareEncoderRecordingTargetFps_ = visitor.visitInt(this.hardwareEncoderRecordingTargetFps_ != 0, this.hardwareEncoderRecordingTargetFps_, other.hardwareEncoderRecordingTargetFps_ != 0, other.hardwareEncoderRecordingTargetFps_);
         this.softwareRecordMaxPixels_ = visitor.visitInt(this.softwareRecordMaxPixels_ != 0, this.softwareRecordMaxPixels_, other.softwareRecordMaxPixels_ != 0, other.softwareRecordMaxPixels_);
         this.hardwareRecordMaxPixels_ = visitor.visitInt(this.hardwareRecordMaxPixels_ != 0, this.hardwareRecordMaxPixels_, other.hardwareRecordMaxPixels_ != 0, other.hardwareRecordMaxPixels_);
         this.audioCutoff_ = visitor.visitInt(this.audioCutoff_ != 0, this.audioCutoff_, other.audioCutoff_ != 0, other.audioCutoff_);
         this.prepareMediaRecorder_ = visitor.visitBoolean(this.prepareMediaRecorder_, this.prepareMediaRecorder_, other.prepareMediaRecorder_, other.prepareMediaRecorder_);
         this.hardwareEncoderAlignSize_ = visitor.visitInt(this.hardwareEncoderAlignSize_ != 0, this.hardwareEncoderAlignSize_, other.hardwareEncoderAlignSize_ != 0, other.hardwareEncoderAlignSize_);
         this.faceDetectorMinFaceSize_ = visitor.visitInt(this.faceDetectorMinFaceSize_ != 0, this.faceDetectorMinFaceSize_, other.faceDetectorMinFaceSize_ != 0, other.faceDetectorMinFaceSize_);
         this.faceDetectType_ = visitor.visitInt(this.faceDetectType_ != 0, this.faceDetectType_, other.faceDetectType_ != 0, other.faceDetectType_);
         this.faceDetectorMaxFaceCount_ = visitor.visitInt(this.faceDetectorMaxFaceCount_ != 0, this.faceDetectorMaxFaceCount_, other.faceDetectorMaxFaceCount_ != 0, other.faceDetectorMaxFaceCount_);
         // The string counts as set only when non-empty, so merging in an empty
         // other.statsSessionId_ keeps the current value.
         this.statsSessionId_ = visitor.visitString(!this.statsSessionId_.isEmpty(), this.statsSessionId_, !other.statsSessionId_.isEmpty(), other.statsSessionId_);
         this.resolutionCaptureWidth_ = visitor.visitInt(this.resolutionCaptureWidth_ != 0, this.resolutionCaptureWidth_, other.resolutionCaptureWidth_ != 0, other.resolutionCaptureWidth_);
         this.resolutionCaptureHeight_ = visitor.visitInt(this.resolutionCaptureHeight_ != 0, this.resolutionCaptureHeight_, other.resolutionCaptureHeight_ != 0, other.resolutionCaptureHeight_);
         // Returns this so the runtime gets the combined instance back.
         return this;
      case MERGE_FROM_STREAM:
         // For this case, arg0 is the input stream and arg1 the extension registry.
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         // Reads one tag at a time. A tag that appears twice overwrites the earlier value, so the
         // last occurrence wins.
         while(!done) {
            try {
               // readTag returns 0 at the end of the input, which the first case turns into the
               // end of the loop.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               // A tag is the field number times 8 plus the wire type, so 8 is field 1 with wire
               // type 0 (varint).
               case 8:
                  // readEnum keeps the raw number, so a value unknown to GLSyncTestResult is
                  // stored exactly as read.
                  this.glsyncTestResult_ = input.readEnum();
                  break;
               case 16:
                  this.enableRecordRawVideo_ = input.readBool();
                  break;
               case 24:
                  this.forceDisableOpenglsync_ = input.readBool();
                  break;
               // 832 = 104 × 8. The cases need not follow field-number order; 104 comes before 101
               // here, as it does in writeTo.
               case 832:
                  this.recordingFpsMode_ = input.readEnum();
                  break;
               case 808:
                  this.cameraApiVersion_ = input.readEnum();
                  break;
               case 816:
                  this.useLensFacing_ = input.readEnum();
                  break;
               case 824:
                  this.targetFps_ = input.readInt32();
                  break;
               case 840:
                  this.enableAdaptiveResolution_ = input.readBool();
                  break;
               case 848:
                  this.cameraMode_ = input.readEnum();
                  break;
               case 856:
                  this.enableFaceDetectAutoExposure_ = input.readBool();
                  break;
               case 864:
                  this.enableBlackImageChecker_ = input.readBool();
                  break;
               case 872:
                  this.enableRecordingHintForFrontCamera_ = input.readBool();
                  break;
               case 880:
                  this.enableRecordingHintForBackCamera_ = input.readBool();
                  break;
               case 888:
                  this.captureStabilizationMode_ = input.readEnum();
                  break;
               // 1608 = 201 × 8; the cases for fields 201 to 221 follow in steps of 8, up to 1768.
               case 1608:
                  this.useHardwareEncoder_ = input.readBool();
                  break;
               case 1616:
                  // readUInt32 returns the 32 bits as a signed int, so a value written from a
                  // negative int comes back as the same negative int.
                  this.videoBitrateKbps_ = input.readUInt32();
                  break;
               case 1624:
                  this.audioSampleRate_ = input.readUInt32();
                  break;
               case 1632:
                  this.audioChannelCount_ = input.readUInt32();
                  break;
               case 1640:
                  this.audioBytesPerSample_ = input.readUInt32();
                  break;
               case 1648:
                  this.audioBitrateKbps_ = input.readUInt32();
                  break;
               case 1656:
                  this.lockResolutionWhileRecording_ = input.readBool();
                  break;
               case 1664:
                  this.resolutionPreviewWidth_ = input.readUInt32();
                  break;
               case 1672:
                  this.resolutionPreviewHeight_ = input.readUInt32();
                  break;
               case 1680:
                  this.resolutionMaxPreviewSize_ = input.readUInt32();
                  break;
               case 1688:
                  this.resolutionPreviewSizeCanCrop_ = input.readBool();
                  break;
               case 1696:
                  this.resolutionMinPreviewSize_ = input.readUInt32();
                  break;
               case 1704:
                  this.audioProfile_ = input.readEnum();
                  break;
               case 1712:
                  this.audioCodec_ = input.readEnum();
                  break;
               case 1720:
                  this.softwareEncoderRecordingTargetFps_ = input.readInt32();
                  break;
               case 1728:
                  this.hardwareEncoderRecordingTargetFps_ = input.readInt32();
                  break;
               case 1736:
                  this.softwareRecordMaxPixels_ = input.readInt32();
                  break;
               case 1744:
                  this.hardwareRecordMaxPixels_ = input.readInt32();
                  break;
               case 1752:
                  this.audioCutoff_ = input.readUInt32();
                  break;
               case 1760:
                  this.prepareMediaRecorder_ = input.readBool();
                  break;
               case 1768:
                  this.hardwareEncoderAlignSize_ = input.readInt32();
                  break;
               // 2400 = 300 × 8; these are the face detection fields 300 to 302.
               case 2400:
                  this.faceDetectorMinFaceSize_ = input.readInt32();
                  break;
               case 2408:
                  this.faceDetectType_ = input.readEnum();
                  break;
               case 2416:
                  this.faceDetectorMaxFaceCount_ = input.readInt32();
                  break;
               // 2480 and 2488 are fields 310 and 311, read as int32 to match writeTo.
               case 2480:
                  this.resolutionCaptureWidth_ = input.readInt32();
                  break;
               case 2488:
                  this.resolutionCaptureHeight_ = input.readInt32();
                  break;
               // 3202 = 400 × 8 + 2, where wire type 2 marks a length-delimited value.
               case 3202:
                  // Throws InvalidProtocolBufferException for bytes that are not valid UTF-8, and
                  // the catch below wraps it.
                  this.statsSessionId_ = input.readStringRequireUtf8();
                  break;
               default:
                  // Tags with no case here are skipped, so data carrying extra fields still
                  // parses. This includes field numbers this class does not declare.
                  // skipField returns false for an end-group tag, and that also ends the loop.
                  if (!input.skipField(tag)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // dynamicMethod declares no checked exceptions, so the parse error is wrapped in a
               // RuntimeException. setUnfinishedMessage attaches this partly filled instance, for
               // callers that want whatever was read.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               // A plain I/O error is first turned into an InvalidProtocolBufferException, so
               // callers see one exception type, with the partial message attached the same way.
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }
      // After parsing, control falls through into this case. Its break leads to the final return
      // of DEFAULT_INSTANCE, and the parsed values stay in this.
      case GET_DEFAULT_INSTANCE:
         break;
      case GET_PARSER:
         // Double-checked locking: the unlocked read avoids taking the lock once the parser
         // exists, and the second check inside the lock stops two threads from each creating one.
         if (PARSER == null) {
            synchronized(DaenerysConfig.class) {
               if (PARSER == null) {
                  // The parser builds new instances starting from DEFAULT_INSTANCE, through this
                  // same method.
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      default:
         // A task this class does not handle throws instead of returning null.
         throw new UnsupportedOperationException();
      }

      // Reached only from GET_DEFAULT_INSTANCE and from MERGE_FROM_STREAM falling through; every
      // other case returns or throws on its own.
      return DEFAULT_INSTANCE;
   }

   /**
    * The shared, frozen, empty message; its getters return zero, false or the empty string.
    */
   public static DaenerysConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<DaenerysConfig> parser() {
      // getParserForType goes through the GET_PARSER case, so the parser is created on first use
      // and reused after that.
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      // Runs when the class is initialized, before any of its static methods can run, so parseFrom
      // and newBuilder find the default already set.
      DEFAULT_INSTANCE = new DaenerysConfig();
      // Freezes the default. The MAKE_IMMUTABLE case it reaches has no fields of its own to
      // freeze.
      DEFAULT_INSTANCE.makeImmutable();
   }

   /**
    * Collects values in the wrapped instance. Every setter and clear calls copyOnWrite first,
    * while getters read the instance directly without copying. Each mutator returns this, so calls
    * can be chained.
    */
   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<DaenerysConfig, Builder> implements DaenerysConfigOrBuilder {
      private Builder() {
         // Starts from the shared default; the first copyOnWrite gives this builder its own
         // instance before anything is written.
         super(DaenerysConfig.DEFAULT_INSTANCE);
      }

      public int getGlsyncTestResultValue() {
         // Reads without calling copyOnWrite, because reading cannot alter the shared default.
         return this.instance.getGlsyncTestResultValue();
      }

      public Builder setGlsyncTestResultValue(int value) {
         // Must come before the write; without it, the change could land in an instance shared
         // with the default or with a message already built from this builder.
         this.copyOnWrite();
         this.instance.setGlsyncTestResultValue(value);
         return this;
      }

      public GLSyncTestResult getGlsyncTestResult() {
         return this.instance.getGlsyncTestResult();
      }

      public Builder setGlsyncTestResult(GLSyncTestResult value) {
         this.copyOnWrite();
         // With a null value, the private setter throws NullPointerException after copyOnWrite has
         // already run; the stored value stays unchanged.
         this.instance.setGlsyncTestResult(value);
         return this;
      }

      public Builder clearGlsyncTestResult() {
         this.copyOnWrite();
         this.instance.clearGlsyncTestResult();
         return this;
      }

      public boolean getEnableRecordRawVideo() {
         return this.instance.getEnableRecordRawVideo();
      }

      public Builder setEnableRecordRawVideo(boolean value) {
         this.copyOnWrite();
         this.instance.setEnableRecordRawVideo(value);
         return this;
      }

      public Builder clearEnableRecordRawVideo() {
         this.copyOnWrite();
         this.instance.clearEnableRecordRawVideo();
         return this;
      }

      public int getCameraApiVersionValue() {
         return this.instance.getCameraApiVersionValue();
      }

      public Builder setCameraApiVersionValue(int value) {
         this.copyOnWrite();
         // Stores any int, including one CameraApiVersion has no constant for; getCameraApiVersion
         // then reports UNRECOGNIZED.
         this.instance.setCameraApiVersionValue(value);
         return this;
      }

      public CameraApiVersion getCameraApiVersion() {
         return this.instance.getCameraApiVersion();
      }

      public Builder setCameraApiVersion(CameraApiVersion value) {
         this.copyOnWrite();
         this.instance.setCameraApiVersion(value);
         return this;
      }

      public Builder clearCameraApiVersion() {
         this.copyOnWrite();
         this.instance.clearCameraApiVersion();
         return this;
      }

      public int getUseLensFacingValue() {
         return this.instance.getUseLensFacingValue();
      }

      public Builder setUseLensFacingValue(int value) {
         this.copyOnWrite();
         this.instance.setUseLensFacingValue(value);
         return this;
      }

      public LensFacing getUseLensFacing() {
         return this.instance.getUseLensFacing();
      }

      public Builder setUseLensFacing(LensFacing value) {
         this.copyOnWrite();
         this.instance.setUseLensFacing(value);
         return this;
      }

      public Builder clearUseLensFacing() {
         this.copyOnWrite();
         this.instance.clearUseLensFacing();
         return this;
      }

      public int getTargetFps() {
         return this.instance.getTargetFps();
      }

      public Builder setTargetFps(int value) {
         this.copyOnWrite();
         // No range check is made; a value of zero has the same effect on writeTo as clearing the
         // field.
         this.instance.setTargetFps(value);
         return this;
      }

      public Builder clearTargetFps() {
         this.copyOnWrite();
         this.instance.clearTargetFps();
         return this;
      }

      public boolean getEnableAdaptiveResolution() {
         return this.instance.getEnableAdaptiveResolution();
      }

      public Builder setEnableAdaptiveResolution(boolean value) {
         this.copyOnWrite();
         this.instance.setEnableAdaptiveResolution(value);
         return this;
      }

      public Builder clearEnableAdaptiveResolution() {
         this.copyOnWrite();
         this.instance.clearEnableAdaptiveResolution();
         return this;
      }

      public int getCameraModeValue() {
         return this.instance.getCameraModeValue();
      }

      public Builder setCameraModeValue(int value) {
         this.copyOnWrite();
         this.instance.setCameraModeValue(value);
         return this;
      }

      public CameraMode getCameraMode() {
         return this.instance.getCameraMode();
      }

      public Builder setCameraMode(CameraMode value) {
         this.copyOnWrite();
         this.instance.setCameraMode(value);
         return this;
      }

      public Builder clearCameraMode() {
         this.copyOnWrite();
         this.instance.clearCameraMode();
         return this;
      }

      public boolean getEnableFaceDetectAutoExposure() {
         return this.instance.getEnableFaceDetectAutoExposure();
      }

      public Builder setEnableFaceDetectAutoExposure(boolean value) {
         this.copyOnWrite();
         this.instance.setEnableFaceDetectAutoExposure(value);
         return this;
      }

      public Builder clearEnableFaceDetectAutoExposure() {
         this.copyOnWrite();
         this.instance.clearEnableFaceDetectAutoExposure();
         return this;
      }

      public boolean getEnableBlackImageChecker() {
         return this.instance.getEnableBlackImageChecker();
      }

      public Builder setEnableBlackImageChecker(boolean value) {
         this.copyOnWrite();
         this.instance.setEnableBlackImageChecker(value);
         return this;
      }

      public Builder clearEnableBlackImageChecker() {
         this.copyOnWrite();
         this.instance.clearEnableBlackImageChecker();
         return this;
      }

      public boolean getEnableRecordingHintForFrontCamera() {
         return this.instance.getEnableRecordingHintForFrontCamera();
      }

      public Builder setEnableRecordingHintForFrontCamera(boolean value) {
         this.copyOnWrite();
         this.instance.setEnableRecordingHintForFrontCamera(value);
         return this;
      }

      public Builder clearEnableRecordingHintForFrontCamera() {
         this.copyOnWrite();
         this.instance.clearEnableRecordingHintForFrontCamera();
         return this;
      }

      public boolean getEnableRecordingHintForBackCamera() {
         return this.instance.getEnableRecordingHintForBackCamera();
      }

      public Builder setEnableRecordingHintForBackCamera(boolean value) {
         this.copyOnWrite();
         this.instance.setEnableRecordingHintForBackCamera(value);
         return this;
      }

      public Builder clearEnableRecordingHintForBackCamera() {
         this.copyOnWrite();
         this.instance.clearEnableRecordingHintForBackCamera();
         return this;
      }

      public int getCaptureStabilizationModeValue() {
         return this.instance.getCaptureStabilizationModeValue();
      }

      public Builder setCaptureStabilizationModeValue(int value) {
         this.copyOnWrite();
         this.instance.setCaptureStabilizationModeValue(value);
         return this;
      }

      public DaenerysCaptureStabilizationMode getCaptureStabilizationMode() {
         return this.instance.getCaptureStabilizationMode();
      }

      public Builder setCaptureStabilizationMode(DaenerysCaptureStabilizationMode value) {
         this.copyOnWrite();
         this.instance.setCaptureStabilizationMode(value);
         return this;
      }

      public Builder clearCaptureStabilizationMode() {
         this.copyOnWrite();
         this.instance.clearCaptureStabilizationMode();
         return this;
      }

      public boolean getUseHardwareEncoder() {
         return this.instance.getUseHardwareEncoder();
      }

      public Builder setUseHardwareEncoder(boolean value) {
         this.copyOnWrite();
         this.instance.setUseHardwareEncoder(value);
         return this;
      }

      public Builder clearUseHardwareEncoder() {
         this.copyOnWrite();
         this.instance.clearUseHardwareEncoder();
         return this;
      }

      public int getVideoBitrateKbps() {
         return this.instance.getVideoBitrateKbps();
      }

      public Builder setVideoBitrateKbps(int value) {
         this.copyOnWrite();
         // Stored as given. Because the field is sent as uint32, a negative value goes on the wire
         // as a large unsigned number.
         this.instance.setVideoBitrateKbps(value);
         return this;
      }

      public Builder clearVideoBitrateKbps() {
         this.copyOnWrite();
         this.instance.clearVideoBitrateKbps();
         return this;
      }

      public int getAudioSampleRate() {
         return this.instance.getAudioSampleRate();
      }

      public Builder setAudioSampleRate(int value) {
         this.copyOnWrite();
         this.instance.setAudioSampleRate(value);
         return this;
      }

      public Builder clearAudioSampleRate() {
         this.copyOnWrite();
         this.instance.clearAudioSampleRate();
         return this;
      }

      public int getAudioChannelCount() {
         return this.instance.getAudioChannelCount();
      }

      public Builder setAudioChannelCount(int value) {
         this.copyOnWrite();
         this.instance.setAudioChannelCount(value);
         return this;
      }

      public Builder clearAudioChannelCount() {
         this.copyOnWrite();
         this.instance.clearAudioChannelCount();
         return this;
      }

      public int getAudioBytesPerSample() {
         return this.instance.getAudioBytesPerSample();
      }

      public Builder setAudioBytesPerSample(int value) {
         this.copyOnWrite();
         this.instance.setAudioBytesPerSample(value);
         return this;
      }

      public Builder clearAudioBytesPerSample() {
         this.copyOnWrite();
         this.instance.clearAudioBytesPerSample();
         return this;
      }

      public int getAudioBitrateKbps() {
         return this.instance.getAudioBitrateKbps();
      }

      public Builder setAudioBitrateKbps(int value) {
         this.copyOnWrite();
         this.instance.setAudioBitrateKbps(value);
         return this;
      }

      public Builder clearAudioBitrateKbps() {
         this.copyOnWrite();
         this.instance.clearAudioBitrateKbps();
         return this;
      }

      public boolean getLockResolutionWhileRecording() {
         return this.instance.getLockResolutionWhileRecording();
      }

      public Builder setLockResolutionWhileRecording(boolean value) {
         this.copyOnWrite();
         this.instance.setLockResolutionWhileRecording(value);
         return this;
      }

      public Builder clearLockResolutionWhileRecording() {
         this.copyOnWrite();
         this.instance.clearLockResolutionWhileRecording();
         return this;
      }

      public int getResolutionPreviewWidth() {
         return this.instance.getResolutionPreviewWidth();
      }

      public Builder setResolutionPreviewWidth(int value) {
         this.copyOnWrite();
         // Width and height are set separately, and nothing here ties one to the other.
         this.instance.setResolutionPreviewWidth(value);
         return this;
      }

      public Builder clearResolutionPreviewWidth() {
         this.copyOnWrite();
         this.instance.clearResolutionPreviewWidth();
         return this;
      }

      public int getResolutionPreviewHeight() {
         return this.instance.getResolutionPreviewHeight();
      }

      public Builder setResolutionPreviewHeight(int value) {
         this.copyOnWrite();
         this.instance.setResolutionPreviewHeight(value);
         return this;
      }

      public Builder clearResolutionPreviewHeight() {
         this.copyOnWrite();
         this.instance.clearResolutionPreviewHeight();
         return this;
      }

      public int getResolutionMaxPreviewSize() {
         return this.instance.getResolutionMaxPreviewSize();
      }

      public Builder setResolutionMaxPreviewSize(int value) {
         this.copyOnWrite();
         this.instance.setResolutionMaxPreviewSize(value);
         return this;
      }

      public Builder clearResolutionMaxPreviewSize() {
         this.copyOnWrite();
         this.instance.clearResolutionMaxPreviewSize();
         return this;
      }

      public boolean getResolutionPreviewSizeCanCrop() {
         return this.instance.getResolutionPreviewSizeCanCrop();
      }

      public Builder setResolutionPreviewSizeCanCrop(boolean value) {
         this.copyOnWrite();
         this.instance.setResolutionPreviewSizeCanCrop(value);
         return this;
      }

      public Builder clearResolutionPreviewSizeCanCrop() {
         this.copyOnWrite();
         this.instance.clearResolutionPreviewSizeCanCrop();
         return this;
      }

      public int getResolutionMinPreviewSize() {
         return this.instance.getResolutionMinPreviewSize();
      }

      public Builder setResolutionMinPreviewSize(int value) {
         this.copyOnWrite();
         this.instance.setResolutionMinPreviewSize(value);
         return this;
      }

      public Builder clearResolutionMinPreviewSize() {
         this.copyOnWrite();
         this.instance.clearResolutionMinPreviewSize();
         return this;
      }

      public int getAudioProfileValue() {
         return this.instance.getAudioProfileValue();
      }

      public Builder setAudioProfileValue(int value) {
         this.copyOnWrite();
         this.instance.setAudioProfileValue(value);
         return this;
      }

      public AudioProfile getAudioProfile() {
         return this.instance.getAudioProfile();
      }

      public Builder setAudioProfile(AudioProfile value) {
         this.copyOnWrite();
         this.instance.setAudioProfile(value);
         return this;
      }

      public Builder clearAudioProfile() {
         this.copyOnWrite();
         this.instance.clearAudioProfile();
         return this;
      }

      public int getAudioCodecValue() {
         return this.instance.getAudioCodecValue();
      }

      public Builder setAudioCodecValue(int value) {
         this.copyOnWrite();
         this.instance.setAudioCodecValue(value);
         return this;
      }

      public AudioCodecType getAudioCodec() {
         return this.instance.getAudioCodec();
      }

      public Builder setAudioCodec(AudioCodecType value) {
         this.copyOnWrite();
         this.instance.setAudioCodec(value);
         return this;
      }

      public Builder clearAudioCodec() {
         this.copyOnWrite();
         this.instance.clearAudioCodec();
         return this;
      }

      public int getSoftwareEncoderRecordingTargetFps() {
         return this.instance.getSoftwareEncoderRecordingTargetFps();
      }

      public Builder setSoftwareEncoderRecordingTargetFps(int value) {
         this.copyOnWrite();
         // Kept separate from the hardware encoder value at field 216; this class does not choose
         // between the two.
         this.instance.setSoftwareEncoderRecordingTargetFps(value);
         return this;
      }

      public Builder clearSoftwareEncoderRecordingTargetFps() {
         this.copyOnWrite();
         this.instance.clearSoftwareEncoderRecordingTargetFps();
         return this;
      }

      public int getHardwareEncoderRecordingTargetFps() {
         return this.instance.getHardwareEncoderRecordingTargetFps();
      }

      public Builder setHardwareEncoderRecordingTargetFps(int value) {
         this.copyOnWrite();
         this.instance.setHardwareEncoderRecordingTargetFps(value);
         return this;
      }

      public Builder clearHardwareEncoderRecordingTargetFps() {
         this.copyOnWrite();
         this.instance.clearHardwareEncoderRecordingTargetFps();
         return this;
      }

      public int getSoftwareRecordMaxPixels() {
         return this.instance.getSoftwareRecordMaxPixels();
      }

      public Builder setSoftwareRecordMaxPixels(int value) {
         this.copyOnWrite();
         this.instance.setSoftwareRecordMaxPixels(value);
         return this;
      }

      public Builder clearSoftwareRecordMaxPixels() {
         this.copyOnWrite();
         this.instance.clearSoftwareRecordMaxPixels();
         return this;
      }

      public int getHardwareRecordMaxPixels() {
         return this.instance.getHardwareRecordMaxPixels();
      }

      public Builder setHardwareRecordMaxPixels(int value) {
         this.copyOnWrite();
         this.instance.setHardwareRecordMaxPixels(value);
         return this;
      }

      public Builder clearHardwareRecordMaxPixels() {
         this.copyOnWrite();
         this.instance.clearHardwareRecordMaxPixels();
         return this;
      }

      public int getAudioCutoff() {
         return this.instance.getAudioCutoff();
      }

      public Builder setAudioCutoff(int value) {
         this.copyOnWrite();
         this.instance.setAudioCutoff(value);
         return this;
      }

      public Builder clearAudioCutoff() {
         this.copyOnWrite();
         this.instance.clearAudioCutoff();
         return this;
      }

      public boolean getPrepareMediaRecorder() {
         return this.instance.getPrepareMediaRecorder();
      }

      public Builder setPrepareMediaRecorder(boolean value) {
         this.copyOnWrite();
         this.instance.setPrepareMediaRecorder(value);
         return this;
      }

      public Builder clearPrepareMediaRecorder() {
         this.copyOnWrite();
         this.instance.clearPrepareMediaRecorder();
         return this;
      }

      public int getHardwareEncoderAlignSize() {
         return this.instance.getHardwareEncoderAlignSize();
      }

      public Builder setHardwareEncoderAlignSize(int value) {
         this.copyOnWrite();
         this.instance.setHardwareEncoderAlignSize(value);
         return this;
      }

      public Builder clearHardwareEncoderAlignSize() {
         this.copyOnWrite();
         this.instance.clearHardwareEncoderAlignSize();
         return this;
      }

      public int getFaceDetectorMinFaceSize() {
         return this.instance.getFaceDetectorMinFaceSize();
      }

      public Builder setFaceDetectorMinFaceSize(int value) {
         this.copyOnWrite();
         this.instance.setFaceDetectorMinFaceSize(value);
         return this;
      }

      public Builder clearFaceDetectorMinFaceSize() {
         this.copyOnWrite();
         this.instance.clearFaceDetectorMinFaceSize();
         return this;
      }

      public int getFaceDetectTypeValue() {
         return this.instance.getFaceDetectTypeValue();
      }

      public Builder setFaceDetectTypeValue(int value) {
         this.copyOnWrite();
         this.instance.setFaceDetectTypeValue(value);
         return this;
      }

      public FaceDetectType getFaceDetectType() {
         return this.instance.getFaceDetectType();
      }

      public Builder setFaceDetectType(FaceDetectType value) {
         this.copyOnWrite();
         this.instance.setFaceDetectType(value);
         return this;
      }

      public Builder clearFaceDetectType() {
         this.copyOnWrite();
         this.instance.clearFaceDetectType();
         return this;
      }

      public int getFaceDetectorMaxFaceCount() {
         return this.instance.getFaceDetectorMaxFaceCount();
      }

      public Builder setFaceDetectorMaxFaceCount(int value) {
         this.copyOnWrite();
         this.instance.setFaceDetectorMaxFaceCount(value);
         return this;
      }

      public Builder clearFaceDetectorMaxFaceCount() {
         this.copyOnWrite();
         this.instance.clearFaceDetectorMaxFaceCount();
         return this;
      }

      public String getStatsSessionId() {
         // Returns the instance's String, which is never null.
         return this.instance.getStatsSessionId();
      }

      public ByteString getStatsSessionIdBytes() {
         // Encodes the stored String to UTF-8 again on every call.
         return this.instance.getStatsSessionIdBytes();
      }

      public Builder setStatsSessionId(String value) {
         this.copyOnWrite();
         // The private setter rejects null with NullPointerException.
         this.instance.setStatsSessionId(value);
         return this;
      }

      public Builder clearStatsSessionId() {
         this.copyOnWrite();
         // Goes back to the default's value, so field 400 drops out of writeTo.
         this.instance.clearStatsSessionId();
         return this;
      }

      public Builder setStatsSessionIdBytes(ByteString value) {
         this.copyOnWrite();
         // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8 with
         // IllegalArgumentException, leaving the stored string as it was.
         this.instance.setStatsSessionIdBytes(value);
         return this;
      }

      public int getResolutionCaptureWidth() {
         return this.instance.getResolutionCaptureWidth();
      }

      public Builder setResolutionCaptureWidth(int value) {
         this.copyOnWrite();
         this.instance.setResolutionCaptureWidth(value);
         return this;
      }

      public Builder clearResolutionCaptureWidth() {
         this.copyOnWrite();
         this.instance.clearResolutionCaptureWidth();
         return this;
      }

      public int getResolutionCaptureHeight() {
         return this.instance.getResolutionCaptureHeight();
      }

      public Builder setResolutionCaptureHeight(int value) {
         this.copyOnWrite();
         this.instance.setResolutionCaptureHeight(value);
         return this;
      }

      public Builder clearResolutionCaptureHeight() {
         this.copyOnWrite();
         this.instance.clearResolutionCaptureHeight();
         return this;
      }


  /**
   * <code>bool force_disable_openglsync = 1;</code>
   * @return The forceDisableOpenglsync.
   */
  @Override
  public boolean getForceDisableOpenglsync() {
    return instance.getForceDisableOpenglsync();
  }
  /**
   * <code>bool force_disable_openglsync = 1;</code>
   * @param value The forceDisableOpenglsync to set.
   * @return This builder for chaining.
   */
  public Builder setForceDisableOpenglsync(boolean value) {
    // copyOnWrite comes first here, as in every other mutator of this builder.
    copyOnWrite();
    instance.setForceDisableOpenglsync(value);
    return this;
  }
  /**
   * <code>bool force_disable_openglsync = 1;</code>
   * @return This builder for chaining.
   */
  public Builder clearForceDisableOpenglsync() {
    copyOnWrite();
    instance.clearForceDisableOpenglsync();
    return this;
  }

  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @return The enum numeric value on the wire for recordingFpsMode.
   */
  @Override
  public int getRecordingFpsModeValue() {
    // Raw number, which may have no constant in RecordingFpsMode.
    return instance.getRecordingFpsModeValue();
  }
  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @param value The enum numeric value on the wire for recordingFpsMode to set.
   * @return This builder for chaining.
   */
  public Builder setRecordingFpsModeValue(int value) {
    copyOnWrite();
    // Stores the number without any check; the typed getter maps unknown numbers to UNRECOGNIZED.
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
  public Builder setRecordingFpsMode(RecordingFpsMode value) {
    copyOnWrite();
    // A null value throws inside the private setter after copyOnWrite has run, leaving the field
    // unchanged.
    instance.setRecordingFpsMode(value);
    return this;
  }
  /**
   * <code>RecordingFpsMode recording_fps_mode = 104;</code>
   * @return This builder for chaining.
   */
  public Builder clearRecordingFpsMode() {
    copyOnWrite();
    // Resets to zero, which writeTo treats as absent for field 104.
    instance.clearRecordingFpsMode();
    return this;
  }
}
}
