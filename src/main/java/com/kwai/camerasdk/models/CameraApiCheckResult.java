/*
 * Holds one camera's capability report as a protobuf-lite message: which camera API and camera it
 * describes, the lens facing, three feature flags, focus and metering area limits, an exposure
 * step, a hardware support level, and four repeated lists of frame-rate ranges and of preview,
 * video and picture resolutions. Code outside the package cannot change an instance. The nested
 * Builder keeps its own instance, calls copyOnWrite before each change and then runs the
 * package-private mutators; it reaches the private list mutators through static entry points.
 * writeTo and getSerializedSize walk the fields in the same order and skip values equal to their
 * defaults. Every parseFrom overload passes DEFAULT_INSTANCE to the library, which ends in the
 * MERGE_FROM_STREAM tag loop of dynamicMethod, and each list must be swapped for a modifiable copy
 * before it is written to.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.google.protobuf.GeneratedMessageLite.Builder;
import java.util.Collections;

/**
 * Protobuf type {@code CameraApiCheckResult}
 */
public final class CameraApiCheckResult extends
        GeneratedMessageLite<CameraApiCheckResult, CameraApiCheckResult.Builder> implements
        // @@protoc_insertion_point(message_implements:CameraApiCheckResult)
        CameraApiCheckResultOrBuilder {
  /**
   * Every instance starts here, including DEFAULT_INSTANCE from the static block and each instance
   * that NEW_MUTABLE_INSTANCE hands out. Only the string and the four lists need explicit values.
   * cameraId_ gets "" so the isEmpty checks in writeTo, getSerializedSize and VISIT never meet
   * null. Each list starts as the library's shared empty list, which the ensure...IsMutable
   * helpers replace with a copy before the first write. The enum, int, bool and float fields keep
   * Java's zero defaults.
   */
  private CameraApiCheckResult() {
    cameraId_ = "";
    supportedPreviewFpsRange_ = emptyProtobufList();
    supportedPreviewResolution_ = emptyProtobufList();
    supportedVideoResolution_ = emptyProtobufList();
    supportedPictureResolution_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int APIVERSION_FIELD_NUMBER = 1;
  /**
   * Holds the raw wire number, not a CameraApiVersion constant. A number the enum does not know
   * therefore survives parsing and is written back out unchanged by writeTo.
   */
  private int apiVersion_;
  /**
   * <pre>
   * api version
   * </pre>
   *
   * <code>.CameraApiVersion apiVersion = 1;</code>
   * @return The enum numeric value on the wire for apiVersion.
   */
  @Override
  public int getApiVersionValue() {
    return apiVersion_;
  }
  /**
   * <pre>
   * api version
   * </pre>
   *
   * <code>.CameraApiVersion apiVersion = 1;</code>
   * @return The apiVersion.
   */
  @Override
  public CameraApiVersion getApiVersion() {
    // forNumber yields null for a number it cannot map, and that null is turned into UNRECOGNIZED
    // so callers never receive null. For example, a parsed apiVersion_ that no constant uses reads
    // back as UNRECOGNIZED here, while getApiVersionValue still returns the exact number.
    CameraApiVersion result = CameraApiVersion.forNumber(apiVersion_);
    return result == null ? CameraApiVersion.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * api version
   * </pre>
   *
   * <code>.CameraApiVersion apiVersion = 1;</code>
   * @param value The enum numeric value on the wire for apiVersion to set.
   */
  final void setApiVersionValue(int value) {
      // Stores any int without checking it against CameraApiVersion. A number with no constant is
      // still written on the wire, and getApiVersion reports it as UNRECOGNIZED.
      apiVersion_ = value;
  }
  /**
   * <pre>
   * api version
   * </pre>
   *
   * <code>.CameraApiVersion apiVersion = 1;</code>
   * @param value The apiVersion to set.
   */
  final void setApiVersion(CameraApiVersion value) {
      // A null enum fails here, before getNumber is reached, so apiVersion_ keeps its previous
      // number when the NullPointerException is thrown.
      if (value == null) {
        throw new NullPointerException();
      }
    apiVersion_ = value.getNumber();
    
  }
  /**
   * <pre>
   * api version
   * </pre>
   *
   * <code>.CameraApiVersion apiVersion = 1;</code>
   */
  final void clearApiVersion() {
    
    // Returns the field to Java's default 0, the value a freshly constructed instance holds. VISIT
    // also treats 0 as "not set" when it merges.
    apiVersion_ = 0;
  }

  public static final int CAMERAID_FIELD_NUMBER = 2;
  /**
   * Never null: the constructor sets "", both setters reject null, and the parser assigns the
   * string it read. The isEmpty checks elsewhere rely on this.
   */
  private String cameraId_;
  /**
   * <code>string cameraId = 2;</code>
   * @return The cameraId.
   */
  @Override
  public String getCameraId() {
    return cameraId_;
  }
  /**
   * <code>string cameraId = 2;</code>
   * @return The bytes for cameraId.
   */
  @Override
  public ByteString
      getCameraIdBytes() {
    // Encodes the String to UTF-8 into a new ByteString on every call; nothing is cached on the
    // message. For example, "abc" yields a 3-byte ByteString each time it is asked for.
    return ByteString.copyFromUtf8(cameraId_);
  }
  /**
   * <code>string cameraId = 2;</code>
   * @param value The cameraId to set.
   */
  final void setCameraId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    cameraId_ = value;
  }
  /**
   * <code>string cameraId = 2;</code>
   */
  final void clearCameraId() {
    
    // Takes the value from DEFAULT_INSTANCE, whose constructor set it to "". After a clear,
    // writeTo and getSerializedSize therefore omit field 2.
    cameraId_ = getDefaultInstance().getCameraId();
  }
  /**
   * <code>string cameraId = 2;</code>
   * @param value The bytes for cameraId to set.
   */
  final void setCameraIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Invalid UTF-8 is rejected with IllegalArgumentException before the assignment, so cameraId_
    // is left unchanged on failure. Valid bytes are decoded because the field is stored as a
    // String.
    checkByteStringIsUtf8(value);
    cameraId_ = value.toStringUtf8();
    
  }

  public static final int CAMERAFACING_FIELD_NUMBER = 3;
  /**
   * Raw wire number, like apiVersion_. Numbers with no CameraFacing constant are kept and
   * re-serialized as they are.
   */
  private int cameraFacing_;
  /**
   * <code>.CameraFacing cameraFacing = 3;</code>
   * @return The enum numeric value on the wire for cameraFacing.
   */
  @Override
  public int getCameraFacingValue() {
    return cameraFacing_;
  }
  /**
   * <code>.CameraFacing cameraFacing = 3;</code>
   * @return The cameraFacing.
   */
  @Override
  public CameraFacing getCameraFacing() {
    // Maps a null from forNumber to UNRECOGNIZED so that callers always get a constant.
    // getCameraFacingValue still returns the exact stored number.
    CameraFacing result = CameraFacing.forNumber(cameraFacing_);
    return result == null ? CameraFacing.UNRECOGNIZED : result;
  }
  /**
   * <code>.CameraFacing cameraFacing = 3;</code>
   * @param value The enum numeric value on the wire for cameraFacing to set.
   */
  final void setCameraFacingValue(int value) {
      // No range check. getCameraFacing turns any number without a constant into UNRECOGNIZED.
      cameraFacing_ = value;
  }
  /**
   * <code>.CameraFacing cameraFacing = 3;</code>
   * @param value The cameraFacing to set.
   */
  final void setCameraFacing(CameraFacing value) {
      if (value == null) {
        throw new NullPointerException();
      }
    // The explicit null check above makes a null argument fail before getNumber is called, leaving
    // cameraFacing_ unchanged.
    cameraFacing_ = value.getNumber();
    
  }
  /**
   * <code>.CameraFacing cameraFacing = 3;</code>
   */
  final void clearCameraFacing() {
    
    cameraFacing_ = 0;
  }

  public static final int ISVIDEOSTABILIZATIONSUPPORTED_FIELD_NUMBER = 101;
  /**
   * A plain bool with no separate presence flag, so "false" and "never set" look the same. writeTo
   * emits the field only when it is true.
   */
  private boolean isVideoStabilizationSupported_;
  /**
   * <code>bool isVideoStabilizationSupported = 101;</code>
   * @return The isVideoStabilizationSupported.
   */
  @Override
  public boolean getIsVideoStabilizationSupported() {
    return isVideoStabilizationSupported_;
  }
  /**
   * <code>bool isVideoStabilizationSupported = 101;</code>
   * @param value The isVideoStabilizationSupported to set.
   */
  final void setIsVideoStabilizationSupported(boolean value) {
    
    isVideoStabilizationSupported_ = value;
  }
  /**
   * <code>bool isVideoStabilizationSupported = 101;</code>
   */
  final void clearIsVideoStabilizationSupported() {
    
    // Setting false also means writeTo and getSerializedSize leave field 101 out entirely.
    isVideoStabilizationSupported_ = false;
  }

  public static final int ISAUTOEXPOSURELOCKSUPPORTED_FIELD_NUMBER = 102;
  /**
   * Same rule as the other flags: only a true value reaches the wire, under field 102.
   */
  private boolean isAutoExposureLockSupported_;
  /**
   * <code>bool isAutoExposureLockSupported = 102;</code>
   * @return The isAutoExposureLockSupported.
   */
  @Override
  public boolean getIsAutoExposureLockSupported() {
    return isAutoExposureLockSupported_;
  }
  /**
   * <code>bool isAutoExposureLockSupported = 102;</code>
   * @param value The isAutoExposureLockSupported to set.
   */
  final void setIsAutoExposureLockSupported(boolean value) {
    
    isAutoExposureLockSupported_ = value;
  }
  /**
   * <code>bool isAutoExposureLockSupported = 102;</code>
   */
  final void clearIsAutoExposureLockSupported() {
    
    isAutoExposureLockSupported_ = false;
  }

  public static final int ISAUTOWHITEBALANCELOCKSUPPORTED_FIELD_NUMBER = 103;
  /**
   * Only a true value reaches the wire, under field 103. During a merge, a true in the other
   * message replaces a false here, but a false there never clears a true here.
   */
  private boolean isAutoWhiteBalanceLockSupported_;
  /**
   * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
   * @return The isAutoWhiteBalanceLockSupported.
   */
  @Override
  public boolean getIsAutoWhiteBalanceLockSupported() {
    return isAutoWhiteBalanceLockSupported_;
  }
  /**
   * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
   * @param value The isAutoWhiteBalanceLockSupported to set.
   */
  final void setIsAutoWhiteBalanceLockSupported(boolean value) {
    
    isAutoWhiteBalanceLockSupported_ = value;
  }
  /**
   * <code>bool isAutoWhiteBalanceLockSupported = 103;</code>
   */
  final void clearIsAutoWhiteBalanceLockSupported() {
    
    isAutoWhiteBalanceLockSupported_ = false;
  }

  public static final int MAXNUMFOCUSAREAS_FIELD_NUMBER = 104;
  /**
   * Any int32 is stored, including negatives. Zero counts as unset and is omitted on the wire, so
   * a sent 0 and an unsent field parse back identically.
   */
  private int maxNumFocusAreas_;
  /**
   * <code>int32 maxNumFocusAreas = 104;</code>
   * @return The maxNumFocusAreas.
   */
  @Override
  public int getMaxNumFocusAreas() {
    return maxNumFocusAreas_;
  }
  /**
   * <code>int32 maxNumFocusAreas = 104;</code>
   * @param value The maxNumFocusAreas to set.
   */
  final void setMaxNumFocusAreas(int value) {
    
    maxNumFocusAreas_ = value;
  }
  /**
   * <code>int32 maxNumFocusAreas = 104;</code>
   */
  final void clearMaxNumFocusAreas() {
    
    maxNumFocusAreas_ = 0;
  }

  public static final int MAXNUMMETERINGAREAS_FIELD_NUMBER = 105;
  /**
   * Same storage and zero rule as maxNumFocusAreas_, under field 105.
   */
  private int maxNumMeteringAreas_;
  /**
   * <code>int32 maxNumMeteringAreas = 105;</code>
   * @return The maxNumMeteringAreas.
   */
  @Override
  public int getMaxNumMeteringAreas() {
    return maxNumMeteringAreas_;
  }
  /**
   * <code>int32 maxNumMeteringAreas = 105;</code>
   * @param value The maxNumMeteringAreas to set.
   */
  final void setMaxNumMeteringAreas(int value) {
    
    maxNumMeteringAreas_ = value;
  }
  /**
   * <code>int32 maxNumMeteringAreas = 105;</code>
   */
  final void clearMaxNumMeteringAreas() {
    
    maxNumMeteringAreas_ = 0;
  }

  public static final int EXPOSURECOMPENSATIONSTEP_FIELD_NUMBER = 106;
  /**
   * Written as a fixed 4-byte float only when it compares unequal to 0F. Because -0F == 0F in
   * Java, a negative zero is dropped as well and parses back as the default +0.
   */
  private float exposureCompensationStep_;
  /**
   * <code>float exposureCompensationStep = 106;</code>
   * @return The exposureCompensationStep.
   */
  @Override
  public float getExposureCompensationStep() {
    return exposureCompensationStep_;
  }
  /**
   * <code>float exposureCompensationStep = 106;</code>
   * @param value The exposureCompensationStep to set.
   */
  final void setExposureCompensationStep(float value) {
    
    exposureCompensationStep_ = value;
  }
  /**
   * <code>float exposureCompensationStep = 106;</code>
   */
  final void clearExposureCompensationStep() {
    
    exposureCompensationStep_ = 0F;
  }

  public static final int HARDWARESUPPORTLEVEL_FIELD_NUMBER = 108;
  /**
   * Raw wire number, like the other enum fields. writeTo and getSerializedSize omit it when it
   * equals the number of HardwareSupportLevel.LIMITED.
   */
  private int hardwareSupportLevel_;
  /**
   * <pre>
   * HardwareSupportLevel
   * </pre>
   *
   * <code>.HardwareSupportLevel hardwareSupportLevel = 108;</code>
   * @return The enum numeric value on the wire for hardwareSupportLevel.
   */
  @Override
  public int getHardwareSupportLevelValue() {
    return hardwareSupportLevel_;
  }
  /**
   * <pre>
   * HardwareSupportLevel
   * </pre>
   *
   * <code>.HardwareSupportLevel hardwareSupportLevel = 108;</code>
   * @return The hardwareSupportLevel.
   */
  @Override
  public HardwareSupportLevel getHardwareSupportLevel() {
    HardwareSupportLevel result = HardwareSupportLevel.forNumber(hardwareSupportLevel_);
    // Unknown numbers come back as UNRECOGNIZED rather than null. getHardwareSupportLevelValue
    // exposes the exact stored number.
    return result == null ? HardwareSupportLevel.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * HardwareSupportLevel
   * </pre>
   *
   * <code>.HardwareSupportLevel hardwareSupportLevel = 108;</code>
   * @param value The enum numeric value on the wire for hardwareSupportLevel to set.
   */
  final void setHardwareSupportLevelValue(int value) {
      // No validation. Any int is kept and written unless it matches the number of LIMITED.
      hardwareSupportLevel_ = value;
  }
  /**
   * <pre>
   * HardwareSupportLevel
   * </pre>
   *
   * <code>.HardwareSupportLevel hardwareSupportLevel = 108;</code>
   * @param value The hardwareSupportLevel to set.
   */
  final void setHardwareSupportLevel(HardwareSupportLevel value) {
      if (value == null) {
        throw new NullPointerException();
      }
    // A null argument throws before getNumber, so hardwareSupportLevel_ keeps its old number.
    hardwareSupportLevel_ = value.getNumber();
    
  }
  /**
   * <pre>
   * HardwareSupportLevel
   * </pre>
   *
   * <code>.HardwareSupportLevel hardwareSupportLevel = 108;</code>
   */
  final void clearHardwareSupportLevel() {
    
    hardwareSupportLevel_ = 0;
  }

  public static final int SUPPORTEDPREVIEWFPSRANGE_FIELD_NUMBER = 109;
  /**
   * Starts as the shared, unmodifiable empty list. MAKE_IMMUTABLE freezes it in every built
   * message, so each mutator must go through ensureSupportedPreviewFpsRangeIsMutable first.
   */
  private Internal.ProtobufList<FpsRange> supportedPreviewFpsRange_;
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  @Override
  public List<FpsRange> getSupportedPreviewFpsRangeList() {
    // Returns the backing list itself, not a copy. Once the message is frozen that list refuses
    // changes, and Builder wraps it in Collections.unmodifiableList before handing it out.
    return supportedPreviewFpsRange_;
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  public List<? extends FpsRangeOrBuilder>
      getSupportedPreviewFpsRangeOrBuilderList() {
    // The same list object, seen through the FpsRangeOrBuilder type. The elements are FpsRange
    // messages.
    return supportedPreviewFpsRange_;
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  @Override
  public int getSupportedPreviewFpsRangeCount() {
    return supportedPreviewFpsRange_.size();
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  @Override
  public FpsRange getSupportedPreviewFpsRange(int index) {
    // Plain list lookup. An index outside 0..count-1 throws IndexOutOfBoundsException.
    return supportedPreviewFpsRange_.get(index);
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  public FpsRangeOrBuilder getSupportedPreviewFpsRangeOrBuilder(
      int index) {
    return supportedPreviewFpsRange_.get(index);
  }
  /**
   * When the list cannot be modified, either because it is the shared empty list or because
   * MAKE_IMMUTABLE froze it, it is replaced with a modifiable copy holding the same elements.
   * Every mutator calls this before touching the list, so a frozen list held by a built message or
   * by DEFAULT_INSTANCE is never changed in place. Calling set or add on the list before this step
   * would fail on an unmodifiable list.
   */
  private void ensureSupportedPreviewFpsRangeIsMutable() {
    if (!supportedPreviewFpsRange_.isModifiable()) {
      supportedPreviewFpsRange_ =
          GeneratedMessageLite.mutableCopy(supportedPreviewFpsRange_);
     }
  }

  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  private void setSupportedPreviewFpsRange(
      int index, FpsRange value) {
    // Checked before the mutable copy is made, so a null argument leaves the list object exactly
    // as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPreviewFpsRangeIsMutable();
    // Replaces the element in place. The index must lie in 0..size-1, otherwise set throws after
    // the copy has already been taken.
    supportedPreviewFpsRange_.set(index, value);
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  private void setSupportedPreviewFpsRange(
      int index, FpsRange.Builder builderForValue) {
    ensureSupportedPreviewFpsRangeIsMutable();
    // build() snapshots the FpsRange builder, so later edits to builderForValue do not reach the
    // stored element. A null builder fails on that call.
    supportedPreviewFpsRange_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  private void addSupportedPreviewFpsRange(FpsRange value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPreviewFpsRangeIsMutable();
    // Appends after the last element, so list order follows the order of the add calls; writeTo
    // keeps that order on the wire.
    supportedPreviewFpsRange_.add(value);
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  private void addSupportedPreviewFpsRange(
      int index, FpsRange value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPreviewFpsRangeIsMutable();
    // Inserts and shifts later elements right. For example, [a, b] with add(1, c) becomes [a, c,
    // b]. An index equal to size appends.
    supportedPreviewFpsRange_.add(index, value);
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  private void addSupportedPreviewFpsRange(
      FpsRange.Builder builderForValue) {
    ensureSupportedPreviewFpsRangeIsMutable();
    supportedPreviewFpsRange_.add(builderForValue.build());
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  private void addSupportedPreviewFpsRange(
      int index, FpsRange.Builder builderForValue) {
    ensureSupportedPreviewFpsRangeIsMutable();
    // The builder is built first and then inserted at index, shifting later elements as the value
    // form does.
    supportedPreviewFpsRange_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  final void addAllSupportedPreviewFpsRange(
      Iterable<? extends FpsRange> values) {
    // The list is made modifiable first, then AbstractMessageLite.addAll appends the values in
    // iteration order and rejects null elements with NullPointerException.
    ensureSupportedPreviewFpsRangeIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, supportedPreviewFpsRange_);
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  final void clearSupportedPreviewFpsRange() {
    // Installs the shared empty list rather than clearing in place. A list obtained earlier from a
    // getter keeps its elements, and the next add copies again.
    supportedPreviewFpsRange_ = emptyProtobufList();
  }
  /**
   * <code>repeated .FpsRange supportedPreviewFpsRange = 109;</code>
   */
  final void removeSupportedPreviewFpsRange(int index) {
    ensureSupportedPreviewFpsRangeIsMutable();
    // Removes the element at index and shifts later ones left; an out-of-range index throws.
    supportedPreviewFpsRange_.remove(index);
  }

  // Package-level entry points to the private mutators above, used by CameraApiCheckResult.Builder.
  static void setSupportedPreviewFpsRange(CameraApiCheckResult result, int index, FpsRange value) {
    result.setSupportedPreviewFpsRange(index, value);
  }
  static void setSupportedPreviewFpsRange(CameraApiCheckResult result, int index, FpsRange.Builder builderForValue) {
    result.setSupportedPreviewFpsRange(index, builderForValue);
  }
  static void addSupportedPreviewFpsRange(CameraApiCheckResult result, FpsRange value) {
    result.addSupportedPreviewFpsRange(value);
  }
  static void addSupportedPreviewFpsRange(CameraApiCheckResult result, int index, FpsRange value) {
    result.addSupportedPreviewFpsRange(index, value);
  }
  static void addSupportedPreviewFpsRange(CameraApiCheckResult result, FpsRange.Builder builderForValue) {
    result.addSupportedPreviewFpsRange(builderForValue);
  }
  static void addSupportedPreviewFpsRange(CameraApiCheckResult result, int index, FpsRange.Builder builderForValue) {
    result.addSupportedPreviewFpsRange(index, builderForValue);
  }

  public static final int SUPPORTEDPREVIEWRESOLUTION_FIELD_NUMBER = 110;
  /**
   * Preview resolutions. Like the FpsRange list, it starts as the shared empty list and must be
   * copied through ensureSupportedPreviewResolutionIsMutable before any write.
   */
  private Internal.ProtobufList<Resolution> supportedPreviewResolution_;
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  @Override
  public List<Resolution> getSupportedPreviewResolutionList() {
    // The backing list itself. Holders of a built message get a frozen list, and Builder callers
    // get an unmodifiable wrapper.
    return supportedPreviewResolution_;
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  public List<? extends ResolutionOrBuilder>
      getSupportedPreviewResolutionOrBuilderList() {
    return supportedPreviewResolution_;
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  @Override
  public int getSupportedPreviewResolutionCount() {
    return supportedPreviewResolution_.size();
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  @Override
  public Resolution getSupportedPreviewResolution(int index) {
    return supportedPreviewResolution_.get(index);
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  public ResolutionOrBuilder getSupportedPreviewResolutionOrBuilder(
      int index) {
    return supportedPreviewResolution_.get(index);
  }
  private void ensureSupportedPreviewResolutionIsMutable() {
    // Copies the list only when it is the shared empty list or a frozen one. A list that is
    // already modifiable is reused, so repeated adds do not copy each time.
    if (!supportedPreviewResolution_.isModifiable()) {
      supportedPreviewResolution_ =
          GeneratedMessageLite.mutableCopy(supportedPreviewResolution_);
     }
  }

  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  private void setSupportedPreviewResolution(
      int index, Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPreviewResolutionIsMutable();
    // The null check above runs before this step, so the copy is made only for a valid value.
    // Out-of-range indexes still throw from set.
    supportedPreviewResolution_.set(index, value);
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  private void setSupportedPreviewResolution(
      int index, Resolution.Builder builderForValue) {
    ensureSupportedPreviewResolutionIsMutable();
    supportedPreviewResolution_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  private void addSupportedPreviewResolution(Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPreviewResolutionIsMutable();
    supportedPreviewResolution_.add(value);
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  private void addSupportedPreviewResolution(
      int index, Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPreviewResolutionIsMutable();
    // Insert with shift, e.g. [r1, r2] with add(0, r3) gives [r3, r1, r2].
    supportedPreviewResolution_.add(index, value);
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  private void addSupportedPreviewResolution(
      Resolution.Builder builderForValue) {
    ensureSupportedPreviewResolutionIsMutable();
    supportedPreviewResolution_.add(builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  private void addSupportedPreviewResolution(
      int index, Resolution.Builder builderForValue) {
    ensureSupportedPreviewResolutionIsMutable();
    supportedPreviewResolution_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  final void addAllSupportedPreviewResolution(
      Iterable<? extends Resolution> values) {
    ensureSupportedPreviewResolutionIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, supportedPreviewResolution_);
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  final void clearSupportedPreviewResolution() {
    // Swaps in the empty shared list. Nothing is removed from the old list object.
    supportedPreviewResolution_ = emptyProtobufList();
  }
  /**
   * <code>repeated .Resolution supportedPreviewResolution = 110;</code>
   */
  final void removeSupportedPreviewResolution(int index) {
    ensureSupportedPreviewResolutionIsMutable();
    supportedPreviewResolution_.remove(index);
  }

  // Package-level entry points to the private mutators above, used by CameraApiCheckResult.Builder.
  static void setSupportedPreviewResolution(CameraApiCheckResult result, int index, Resolution value) {
    result.setSupportedPreviewResolution(index, value);
  }
  static void setSupportedPreviewResolution(CameraApiCheckResult result, int index, Resolution.Builder builderForValue) {
    result.setSupportedPreviewResolution(index, builderForValue);
  }
  static void addSupportedPreviewResolution(CameraApiCheckResult result, Resolution value) {
    result.addSupportedPreviewResolution(value);
  }
  static void addSupportedPreviewResolution(CameraApiCheckResult result, int index, Resolution value) {
    result.addSupportedPreviewResolution(index, value);
  }
  static void addSupportedPreviewResolution(CameraApiCheckResult result, Resolution.Builder builderForValue) {
    result.addSupportedPreviewResolution(builderForValue);
  }
  static void addSupportedPreviewResolution(CameraApiCheckResult result, int index, Resolution.Builder builderForValue) {
    result.addSupportedPreviewResolution(index, builderForValue);
  }

  public static final int SUPPORTEDVIDEORESOLUTION_FIELD_NUMBER = 111;
  /**
   * Video resolutions, field 111. The copy-before-write rule is the same as for the preview lists.
   */
  private Internal.ProtobufList<Resolution> supportedVideoResolution_;
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  @Override
  public List<Resolution> getSupportedVideoResolutionList() {
    return supportedVideoResolution_;
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  public List<? extends ResolutionOrBuilder>
      getSupportedVideoResolutionOrBuilderList() {
    return supportedVideoResolution_;
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  @Override
  public int getSupportedVideoResolutionCount() {
    return supportedVideoResolution_.size();
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  @Override
  public Resolution getSupportedVideoResolution(int index) {
    return supportedVideoResolution_.get(index);
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  public ResolutionOrBuilder getSupportedVideoResolutionOrBuilder(
      int index) {
    return supportedVideoResolution_.get(index);
  }
  private void ensureSupportedVideoResolutionIsMutable() {
    if (!supportedVideoResolution_.isModifiable()) {
      // mutableCopy gives a new list with the same elements, so a frozen list shared with a built
      // message stays as it was.
      supportedVideoResolution_ =
          GeneratedMessageLite.mutableCopy(supportedVideoResolution_);
     }
  }

  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  private void setSupportedVideoResolution(
      int index, Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedVideoResolutionIsMutable();
    supportedVideoResolution_.set(index, value);
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  private void setSupportedVideoResolution(
      int index, Resolution.Builder builderForValue) {
    ensureSupportedVideoResolutionIsMutable();
    // Stores a snapshot from build(). Edits made to the builder afterwards are not seen by this
    // message.
    supportedVideoResolution_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  private void addSupportedVideoResolution(Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedVideoResolutionIsMutable();
    supportedVideoResolution_.add(value);
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  private void addSupportedVideoResolution(
      int index, Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedVideoResolutionIsMutable();
    supportedVideoResolution_.add(index, value);
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  private void addSupportedVideoResolution(
      Resolution.Builder builderForValue) {
    ensureSupportedVideoResolutionIsMutable();
    supportedVideoResolution_.add(builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  private void addSupportedVideoResolution(
      int index, Resolution.Builder builderForValue) {
    ensureSupportedVideoResolutionIsMutable();
    supportedVideoResolution_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  final void addAllSupportedVideoResolution(
      Iterable<? extends Resolution> values) {
    ensureSupportedVideoResolutionIsMutable();
    // Appends in iteration order after the list is made modifiable. Null elements are rejected by
    // the library's addAll.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, supportedVideoResolution_);
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  final void clearSupportedVideoResolution() {
    // Resets to the shared empty list, which writeTo skips entirely because the element loop runs
    // zero times.
    supportedVideoResolution_ = emptyProtobufList();
  }
  /**
   * <code>repeated .Resolution supportedVideoResolution = 111;</code>
   */
  final void removeSupportedVideoResolution(int index) {
    ensureSupportedVideoResolutionIsMutable();
    supportedVideoResolution_.remove(index);
  }

  // Package-level entry points to the private mutators above, used by CameraApiCheckResult.Builder.
  static void setSupportedVideoResolution(CameraApiCheckResult result, int index, Resolution value) {
    result.setSupportedVideoResolution(index, value);
  }
  static void setSupportedVideoResolution(CameraApiCheckResult result, int index, Resolution.Builder builderForValue) {
    result.setSupportedVideoResolution(index, builderForValue);
  }
  static void addSupportedVideoResolution(CameraApiCheckResult result, Resolution value) {
    result.addSupportedVideoResolution(value);
  }
  static void addSupportedVideoResolution(CameraApiCheckResult result, int index, Resolution value) {
    result.addSupportedVideoResolution(index, value);
  }
  static void addSupportedVideoResolution(CameraApiCheckResult result, Resolution.Builder builderForValue) {
    result.addSupportedVideoResolution(builderForValue);
  }
  static void addSupportedVideoResolution(CameraApiCheckResult result, int index, Resolution.Builder builderForValue) {
    result.addSupportedVideoResolution(index, builderForValue);
  }

  public static final int SUPPORTEDPICTURERESOLUTION_FIELD_NUMBER = 112;
  /**
   * Picture resolutions, field 112, with the same shared-empty start and copy-before-write rule.
   */
  private Internal.ProtobufList<Resolution> supportedPictureResolution_;
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  @Override
  public List<Resolution> getSupportedPictureResolutionList() {
    return supportedPictureResolution_;
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  public List<? extends ResolutionOrBuilder>
      getSupportedPictureResolutionOrBuilderList() {
    return supportedPictureResolution_;
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  @Override
  public int getSupportedPictureResolutionCount() {
    return supportedPictureResolution_.size();
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  @Override
  public Resolution getSupportedPictureResolution(int index) {
    return supportedPictureResolution_.get(index);
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  public ResolutionOrBuilder getSupportedPictureResolutionOrBuilder(
      int index) {
    return supportedPictureResolution_.get(index);
  }
  private void ensureSupportedPictureResolutionIsMutable() {
    if (!supportedPictureResolution_.isModifiable()) {
      // Replaces a frozen or shared list with a writable copy before set, add or remove touch it.
      supportedPictureResolution_ =
          GeneratedMessageLite.mutableCopy(supportedPictureResolution_);
     }
  }

  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  private void setSupportedPictureResolution(
      int index, Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPictureResolutionIsMutable();
    supportedPictureResolution_.set(index, value);
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  private void setSupportedPictureResolution(
      int index, Resolution.Builder builderForValue) {
    ensureSupportedPictureResolutionIsMutable();
    supportedPictureResolution_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  private void addSupportedPictureResolution(Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPictureResolutionIsMutable();
    supportedPictureResolution_.add(value);
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  private void addSupportedPictureResolution(
      int index, Resolution value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSupportedPictureResolutionIsMutable();
    // Index-based insert; valid indexes run from 0 to size, and size appends.
    supportedPictureResolution_.add(index, value);
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  private void addSupportedPictureResolution(
      Resolution.Builder builderForValue) {
    ensureSupportedPictureResolutionIsMutable();
    supportedPictureResolution_.add(builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  private void addSupportedPictureResolution(
      int index, Resolution.Builder builderForValue) {
    ensureSupportedPictureResolutionIsMutable();
    supportedPictureResolution_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  final void addAllSupportedPictureResolution(
      Iterable<? extends Resolution> values) {
    ensureSupportedPictureResolutionIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, supportedPictureResolution_);
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  final void clearSupportedPictureResolution() {
    // Replaced rather than cleared, so earlier readers of the old list are unaffected.
    supportedPictureResolution_ = emptyProtobufList();
  }
  /**
   * <code>repeated .Resolution supportedPictureResolution = 112;</code>
   */
  final void removeSupportedPictureResolution(int index) {
    ensureSupportedPictureResolutionIsMutable();
    // Shifts later elements left by one. An index outside 0..size-1 throws after the copy is made.
    supportedPictureResolution_.remove(index);
  }

  // Package-level entry points to the private mutators above, used by CameraApiCheckResult.Builder.
  static void setSupportedPictureResolution(CameraApiCheckResult result, int index, Resolution value) {
    result.setSupportedPictureResolution(index, value);
  }
  static void setSupportedPictureResolution(CameraApiCheckResult result, int index, Resolution.Builder builderForValue) {
    result.setSupportedPictureResolution(index, builderForValue);
  }
  static void addSupportedPictureResolution(CameraApiCheckResult result, Resolution value) {
    result.addSupportedPictureResolution(value);
  }
  static void addSupportedPictureResolution(CameraApiCheckResult result, int index, Resolution value) {
    result.addSupportedPictureResolution(index, value);
  }
  static void addSupportedPictureResolution(CameraApiCheckResult result, Resolution.Builder builderForValue) {
    result.addSupportedPictureResolution(builderForValue);
  }
  static void addSupportedPictureResolution(CameraApiCheckResult result, int index, Resolution.Builder builderForValue) {
    result.addSupportedPictureResolution(index, builderForValue);
  }

  /**
   * Emits fields in ascending field-number order. Scalars equal to their default are skipped, and
   * lists emit one record per element, so an empty list writes nothing. getSerializedSize applies
   * exactly the same conditions, and the two must stay in step or the byte count it reports will
   * differ from what is written here.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Any number other than that of kAndroidCamera1 is written, including numbers CameraApiVersion
    // has no constant for.
    if (apiVersion_ != CameraApiVersion.kAndroidCamera1.getNumber()) {
      output.writeEnum(1, apiVersion_);
    }
    // An empty id is omitted. Otherwise the UTF-8 bytes go out length-prefixed under field 2.
    if (!cameraId_.isEmpty()) {
      output.writeString(2, getCameraId());
    }
    // Omitted when it equals the number of FACING_BACK; any other stored number is written.
    if (cameraFacing_ != CameraFacing.FACING_BACK.getNumber()) {
      output.writeEnum(3, cameraFacing_);
    }
    // The three flags are written only when true. A false flag costs no bytes.
    if (isVideoStabilizationSupported_ != false) {
      output.writeBool(101, isVideoStabilizationSupported_);
    }
    if (isAutoExposureLockSupported_ != false) {
      output.writeBool(102, isAutoExposureLockSupported_);
    }
    if (isAutoWhiteBalanceLockSupported_ != false) {
      output.writeBool(103, isAutoWhiteBalanceLockSupported_);
    }
    // Zero is skipped. A negative count is still written, as a sign-extended varint.
    if (maxNumFocusAreas_ != 0) {
      output.writeInt32(104, maxNumFocusAreas_);
    }
    if (maxNumMeteringAreas_ != 0) {
      output.writeInt32(105, maxNumMeteringAreas_);
    }
    // NaN compares unequal to 0F and is written, while -0F compares equal and is skipped.
    if (exposureCompensationStep_ != 0F) {
      output.writeFloat(106, exposureCompensationStep_);
    }
    // The comparison is against the number of LIMITED, not against 0.
    if (hardwareSupportLevel_ != HardwareSupportLevel.LIMITED.getNumber()) {
      output.writeEnum(108, hardwareSupportLevel_);
    }
    // Each FpsRange becomes its own field-109 record with a length prefix, in list order. Three
    // ranges give three records.
    for (int i = 0; i < supportedPreviewFpsRange_.size(); i++) {
      output.writeMessage(109, supportedPreviewFpsRange_.get(i));
    }
    for (int i = 0; i < supportedPreviewResolution_.size(); i++) {
      output.writeMessage(110, supportedPreviewResolution_.get(i));
    }
    for (int i = 0; i < supportedVideoResolution_.size(); i++) {
      output.writeMessage(111, supportedVideoResolution_.get(i));
    }
    for (int i = 0; i < supportedPictureResolution_.size(); i++) {
      output.writeMessage(112, supportedPictureResolution_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation. After that the cached total is
    // returned without walking the fields.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (apiVersion_ != CameraApiVersion.kAndroidCamera1.getNumber()) {
      // A 1-byte tag plus the varint of the enum number. For example, a number below 128 costs 2
      // bytes in total.
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, apiVersion_);
    }
    if (!cameraId_.isEmpty()) {
      // Tag plus length varint plus the UTF-8 byte count. An 8-character ASCII id costs 1 + 1 + 8
      // = 10 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getCameraId());
    }
    if (cameraFacing_ != CameraFacing.FACING_BACK.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(3, cameraFacing_);
    }
    if (isVideoStabilizationSupported_ != false) {
      // Fields 101 and above need a 2-byte tag, because tag 808 does not fit in one varint byte. A
      // true flag therefore costs 2 + 1 = 3 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(101, isVideoStabilizationSupported_);
    }
    if (isAutoExposureLockSupported_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(102, isAutoExposureLockSupported_);
    }
    if (isAutoWhiteBalanceLockSupported_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(103, isAutoWhiteBalanceLockSupported_);
    }
    if (maxNumFocusAreas_ != 0) {
      // A negative int32 is sign-extended to a 10-byte varint. For example, -1 costs 2 + 10 = 12
      // bytes, while 5 costs 2 + 1 = 3.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(104, maxNumFocusAreas_);
    }
    if (maxNumMeteringAreas_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(105, maxNumMeteringAreas_);
    }
    if (exposureCompensationStep_ != 0F) {
      // A float is a fixed 4 bytes, so with the 2-byte tag it costs 6 bytes whenever it is
      // written.
      size += com.google.protobuf.CodedOutputStream
        .computeFloatSize(106, exposureCompensationStep_);
    }
    if (hardwareSupportLevel_ != HardwareSupportLevel.LIMITED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(108, hardwareSupportLevel_);
    }
    for (int i = 0; i < supportedPreviewFpsRange_.size(); i++) {
      // Each element costs its tag, a length varint and its own serialized size, which the element
      // computes itself.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(109, supportedPreviewFpsRange_.get(i));
    }
    for (int i = 0; i < supportedPreviewResolution_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(110, supportedPreviewResolution_.get(i));
    }
    for (int i = 0; i < supportedVideoResolution_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(111, supportedVideoResolution_.get(i));
    }
    for (int i = 0; i < supportedPictureResolution_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(112, supportedPictureResolution_.get(i));
    }
    // Stored so that the early return above answers later calls without recomputing.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to the library's parse routine. That routine
   * creates a fresh instance through NEW_MUTABLE_INSTANCE, fills it in MERGE_FROM_STREAM, and
   * raises InvalidProtocolBufferException on malformed input.
   */
  public static CameraApiCheckResult parseFrom(
      ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException{
    // The buffer's remaining bytes are copied into a ByteString before parsing.
    return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
  }
  public static CameraApiCheckResult parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The registry is passed down to MERGE_FROM_STREAM as arg1 and from there into each nested
    // readMessage call.
    return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
  }
  public static CameraApiCheckResult parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CameraApiCheckResult parseFrom(
      ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CameraApiCheckResult parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The whole array is treated as one message. Fields that repeat in it follow the merge rules
    // of the tag loop.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CameraApiCheckResult parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CameraApiCheckResult parseFrom(InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Reads the stream as one message, up to its end.
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CameraApiCheckResult parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can follow
   * each other in one stream. It returns null when the stream is already at its end.
   */
  public static CameraApiCheckResult parseDelimitedFrom(InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CameraApiCheckResult parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CameraApiCheckResult parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Reads from the current position until the tag loop meets tag 0 or an end-group tag.
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CameraApiCheckResult parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CameraApiCheckResult.Builder newBuilder() {
    // toBuilder on the default instance yields a Builder whose instance starts with every field at
    // its default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static CameraApiCheckResult.Builder newBuilder(CameraApiCheckResult prototype) {
    // The prototype is merged in through VISIT with the merge visitor. Its non-default scalars are
    // copied and its list elements are appended to the builder's empty lists, so the builder
    // starts as a copy of the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * The single dispatch point the library calls to create, freeze, merge, parse and look up the
   * parser. Any MethodToInvoke without a case ends in the UnsupportedOperationException at the
   * bottom.
   */
  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh, unfrozen instance with constructor defaults. Parsing and the Builder's
        // copyOnWrite start from instances made here.
        return new CameraApiCheckResult();
      }
      case IS_INITIALIZED: {
        // A non-null reply means the message is initialized. The message has no required fields,
        // so it answers with DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the lists carry a modifiable flag. Freezing them makes the next mutator call on
        // them take a copy through its ensure...IsMutable helper.
        supportedPreviewFpsRange_.makeImmutable();
        supportedPreviewResolution_.makeImmutable();
        supportedVideoResolution_.makeImmutable();
        supportedPictureResolution_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        // A new Builder, whose constructor points it at DEFAULT_INSTANCE until its first
        // copyOnWrite.
        return new CameraApiCheckResult.Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message. Each visitX call receives (this is set,
        // this value, other is set, other value) and returns the value to keep.
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        CameraApiCheckResult other = (CameraApiCheckResult) arg1;
        // For ints and enums, "set" means nonzero. With the merge visitor the other value wins
        // when it is set: maxNumFocusAreas_ 3 merged with 0 stays 3, and merged with 5 becomes 5.
        apiVersion_ = visitor.visitInt(apiVersion_ != 0, apiVersion_,
            other.apiVersion_ != 0, other.apiVersion_);
        // An empty string counts as unset, so merging in an empty cameraId never erases a
        // non-empty one.
        cameraId_ = visitor.visitString(!cameraId_.isEmpty(), cameraId_,
            !other.cameraId_.isEmpty(), other.cameraId_);
        cameraFacing_ = visitor.visitInt(cameraFacing_ != 0, cameraFacing_,
            other.cameraFacing_ != 0, other.cameraFacing_);
        // The flag's own value serves as its "set" marker. A true in other overrides, and a false
        // in other leaves this value alone.
        isVideoStabilizationSupported_ = visitor.visitBoolean(isVideoStabilizationSupported_,
            isVideoStabilizationSupported_, other.isVideoStabilizationSupported_,
            other.isVideoStabilizationSupported_);
        isAutoExposureLockSupported_ = visitor.visitBoolean(isAutoExposureLockSupported_,
            isAutoExposureLockSupported_, other.isAutoExposureLockSupported_,
            other.isAutoExposureLockSupported_);
        isAutoWhiteBalanceLockSupported_ = visitor.visitBoolean(isAutoWhiteBalanceLockSupported_,
            isAutoWhiteBalanceLockSupported_, other.isAutoWhiteBalanceLockSupported_,
            other.isAutoWhiteBalanceLockSupported_);
        maxNumFocusAreas_ = visitor.visitInt(maxNumFocusAreas_ != 0, maxNumFocusAreas_,
            other.maxNumFocusAreas_ != 0, other.maxNumFocusAreas_);
        maxNumMeteringAreas_ = visitor.visitInt(maxNumMeteringAreas_ != 0, maxNumMeteringAreas_,
            other.maxNumMeteringAreas_ != 0, other.maxNumMeteringAreas_);
        // Presence for the float is "!= 0F", so a merged-in zero or negative zero does not
        // overwrite a nonzero step.
        exposureCompensationStep_ = visitor.visitFloat(exposureCompensationStep_ != 0F, exposureCompensationStep_,
            other.exposureCompensationStep_ != 0F, other.exposureCompensationStep_);
        hardwareSupportLevel_ = visitor.visitInt(hardwareSupportLevel_ != 0, hardwareSupportLevel_,
            other.hardwareSupportLevel_ != 0, other.hardwareSupportLevel_);
        // With the merge visitor the result holds this list's elements followed by other's. For
        // example, [a] merged with [b, c] gives [a, b, c].
        supportedPreviewFpsRange_ = visitor.visitList(supportedPreviewFpsRange_, other.supportedPreviewFpsRange_);
        supportedPreviewResolution_ = visitor.visitList(supportedPreviewResolution_, other.supportedPreviewResolution_);
        supportedVideoResolution_ = visitor.visitList(supportedVideoResolution_, other.supportedVideoResolution_);
        supportedPictureResolution_ = visitor.visitList(supportedPictureResolution_, other.supportedPictureResolution_);
        // Only the merge visitor combines bitField0_. Other visitors leave it as it is.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        // Returns this instance, now holding the visited values.
        return this;
      }
      case MERGE_FROM_STREAM: {
        // The tag loop that fills this instance from the stream. Each tag is (field number << 3) |
        // wire type. A repeated scalar field keeps its last value, and each occurrence of a list
        // field appends one element.
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
          try {
            // readTag returns 0 at the end of the input, which the first case turns into loop
            // exit.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 8 = (1 << 3) | 0: field 1 as a varint. The enum number is stored raw, known or
              // not.
              case 8:
                apiVersion_ = input.readEnum();
                
                break;
              // 18 = (2 << 3) | 2, length-delimited. readStringRequireUtf8 throws
              // InvalidProtocolBufferException on invalid UTF-8, and the catch below turns that
              // into the wrapped failure.
              case 18:
                String s = input.readStringRequireUtf8();

                cameraId_ = s;
                break;
              // 24 = (3 << 3) | 0, the facing enum as a varint.
              case 24:
                cameraFacing_ = input.readEnum();
                
                break;
              // 808 = 101 * 8 + 0, a varint bool. Tags 816 and 824 below follow the same pattern
              // for fields 102 and 103.
              case 808:
                
                isVideoStabilizationSupported_ = input.readBool();
                break;
              case 816:
                
                isAutoExposureLockSupported_ = input.readBool();
                break;
              case 824:
                
                isAutoWhiteBalanceLockSupported_ = input.readBool();
                break;
              // 832 = 104 * 8 and 840 = 105 * 8, both plain varint int32 values.
              case 832:
                
                maxNumFocusAreas_ = input.readInt32();
                break;
              case 840:
                
                maxNumMeteringAreas_ = input.readInt32();
                break;
              // 853 = 106 * 8 + 5, where wire type 5 is the fixed 32-bit form used for the float.
              case 853:
                
                exposureCompensationStep_ = input.readFloat();
                break;
              // 864 = 108 * 8 + 0, the hardware level enum number stored raw.
              case 864:
                
                hardwareSupportLevel_ = input.readEnum();
                break;
              // 874 = 109 * 8 + 2. Each occurrence carries one length-prefixed FpsRange, which is
              // appended after the list is swapped for a modifiable copy when needed.
              case 874:
                if (!supportedPreviewFpsRange_.isModifiable()) {
                  supportedPreviewFpsRange_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedPreviewFpsRange_);
                }
                supportedPreviewFpsRange_.add(
                    input.readMessage(FpsRange.parser(), extensionRegistry));
                break;
              // 882, 890 and 898 are fields 110, 111 and 112 with wire type 2. Each appends one
              // Resolution to its own list.
              case 882:
                if (!supportedPreviewResolution_.isModifiable()) {
                  supportedPreviewResolution_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedPreviewResolution_);
                }
                supportedPreviewResolution_.add(
                    input.readMessage(Resolution.parser(), extensionRegistry));
                break;
              case 890:
                if (!supportedVideoResolution_.isModifiable()) {
                  supportedVideoResolution_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedVideoResolution_);
                }
                supportedVideoResolution_.add(
                    input.readMessage(Resolution.parser(), extensionRegistry));
                break;
              case 898:
                if (!supportedPictureResolution_.isModifiable()) {
                  supportedPictureResolution_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(supportedPictureResolution_);
                }
                supportedPictureResolution_.add(
                    input.readMessage(Resolution.parser(), extensionRegistry));
                break;
              // Unknown fields, and known fields sent with a wire type that does not match, are
              // skipped and their data is not kept. For example, tag 10 (field 1 as wire type 2)
              // lands here instead of in case 8. skipField returns false on an end-group tag,
              // which ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the failure travels inside a
            // RuntimeException. It carries this partly filled instance through
            // setUnfinishedMessage, for the library's parse entry points to unwrap.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is first turned into an InvalidProtocolBufferException with the
            // same message, so that callers see a single exception type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // A normal exit from the tag loop falls through into this case, so MERGE_FROM_STREAM returns
      // DEFAULT_INSTANCE while the parsed values stay in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class. PARSER is volatile, so a thread that sees it as
        // non-null sees a fully built parser, and at most one parser is created.
        if (PARSER == null) {    synchronized (CameraApiCheckResult.class) {
            if (PARSER == null) {
              PARSER =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<CameraApiCheckResult>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke value that has no case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:CameraApiCheckResult)
  static final CameraApiCheckResult DEFAULT_INSTANCE;
  static {
    // Runs once at class load. The single default instance is frozen right away and then shared by
    // newBuilder, the Builder constructor, clearCameraId, the parse calls and the parser.
    CameraApiCheckResult defaultInstance = new CameraApiCheckResult();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CameraApiCheckResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CameraApiCheckResult> PARSER;

  public static Parser<CameraApiCheckResult> parser() {
    // getParserForType dispatches to GET_PARSER, so the parser is created lazily on the first
    // call.
    return DEFAULT_INSTANCE.getParserForType();
  }

    /**
     * Holds one working instance. Each setter calls copyOnWrite before changing it, so
     * DEFAULT_INSTANCE and any message returned by an earlier build() never change. Getters read
     * the working instance directly, and every setter returns this so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CameraApiCheckResult, Builder> implements CameraApiCheckResultOrBuilder {
       Builder() {
          // Starts out pointing at the frozen DEFAULT_INSTANCE. The first copyOnWrite swaps in a
          // fresh mutable copy, so nothing is allocated until a change is made.
          super(CameraApiCheckResult.DEFAULT_INSTANCE);
       }

       @Override
       public int getApiVersionValue() {
          // Reads the current instance without copying. Before any setter runs, that instance is
          // DEFAULT_INSTANCE.
          return this.instance.getApiVersionValue();
       }

       public Builder setApiVersionValue(int value) {
          // Gives the builder its own mutable instance first. For example, after
          // setApiVersionValue(2), build() returns m, and setApiVersionValue(3) is called, m still
          // reports 2.
          this.copyOnWrite();
          this.instance.setApiVersionValue(value);
          return this;
       }

       @Override
       public CameraApiVersion getApiVersion() {
          return this.instance.getApiVersion();
       }

       public Builder setApiVersion(CameraApiVersion value) {
          this.copyOnWrite();
          // copyOnWrite runs before the null check inside setApiVersion. A null argument still
          // throws NullPointerException, and the copy that was made keeps the earlier values.
          this.instance.setApiVersion(value);
          return this;
       }

       public Builder clearApiVersion() {
          this.copyOnWrite();
          this.instance.clearApiVersion();
          return this;
       }

       @Override
       public String getCameraId() {
          return this.instance.getCameraId();
       }

       @Override
       public ByteString getCameraIdBytes() {
          return this.instance.getCameraIdBytes();
       }

       public Builder setCameraId(String value) {
          this.copyOnWrite();
          // A null id throws from the instance setter after the copy, leaving cameraId unchanged.
          this.instance.setCameraId(value);
          return this;
       }

       public Builder clearCameraId() {
          this.copyOnWrite();
          this.instance.clearCameraId();
          return this;
       }

       public Builder setCameraIdBytes(ByteString value) {
          this.copyOnWrite();
          // Invalid UTF-8 throws IllegalArgumentException from the instance setter, and the
          // previous id stays.
          this.instance.setCameraIdBytes(value);
          return this;
       }

       @Override
       public int getCameraFacingValue() {
          return this.instance.getCameraFacingValue();
       }

       public Builder setCameraFacingValue(int value) {
          this.copyOnWrite();
          // Any int is accepted. getCameraFacing on this builder reports numbers without a
          // constant as UNRECOGNIZED.
          this.instance.setCameraFacingValue(value);
          return this;
       }

       @Override
       public CameraFacing getCameraFacing() {
          return this.instance.getCameraFacing();
       }

       public Builder setCameraFacing(CameraFacing value) {
          this.copyOnWrite();
          this.instance.setCameraFacing(value);
          return this;
       }

       public Builder clearCameraFacing() {
          this.copyOnWrite();
          this.instance.clearCameraFacing();
          return this;
       }

       @Override
       public boolean getIsVideoStabilizationSupported() {
          return this.instance.getIsVideoStabilizationSupported();
       }

       public Builder setIsVideoStabilizationSupported(boolean value) {
          this.copyOnWrite();
          this.instance.setIsVideoStabilizationSupported(value);
          return this;
       }

       public Builder clearIsVideoStabilizationSupported() {
          this.copyOnWrite();
          this.instance.clearIsVideoStabilizationSupported();
          return this;
       }

       @Override
       public boolean getIsAutoExposureLockSupported() {
          return this.instance.getIsAutoExposureLockSupported();
       }

       public Builder setIsAutoExposureLockSupported(boolean value) {
          this.copyOnWrite();
          this.instance.setIsAutoExposureLockSupported(value);
          return this;
       }

       public Builder clearIsAutoExposureLockSupported() {
          this.copyOnWrite();
          this.instance.clearIsAutoExposureLockSupported();
          return this;
       }

       @Override
       public boolean getIsAutoWhiteBalanceLockSupported() {
          return this.instance.getIsAutoWhiteBalanceLockSupported();
       }

       public Builder setIsAutoWhiteBalanceLockSupported(boolean value) {
          this.copyOnWrite();
          this.instance.setIsAutoWhiteBalanceLockSupported(value);
          return this;
       }

       public Builder clearIsAutoWhiteBalanceLockSupported() {
          this.copyOnWrite();
          this.instance.clearIsAutoWhiteBalanceLockSupported();
          return this;
       }

       @Override
       public int getMaxNumFocusAreas() {
          return this.instance.getMaxNumFocusAreas();
       }

       public Builder setMaxNumFocusAreas(int value) {
          this.copyOnWrite();
          this.instance.setMaxNumFocusAreas(value);
          return this;
       }

       public Builder clearMaxNumFocusAreas() {
          this.copyOnWrite();
          this.instance.clearMaxNumFocusAreas();
          return this;
       }

       @Override
       public int getMaxNumMeteringAreas() {
          return this.instance.getMaxNumMeteringAreas();
       }

       public Builder setMaxNumMeteringAreas(int value) {
          this.copyOnWrite();
          this.instance.setMaxNumMeteringAreas(value);
          return this;
       }

       public Builder clearMaxNumMeteringAreas() {
          this.copyOnWrite();
          this.instance.clearMaxNumMeteringAreas();
          return this;
       }

       @Override
       public float getExposureCompensationStep() {
          return this.instance.getExposureCompensationStep();
       }

       public Builder setExposureCompensationStep(float value) {
          this.copyOnWrite();
          // No range check is made on the float. Zero and negative zero both mean the field is not
          // written.
          this.instance.setExposureCompensationStep(value);
          return this;
       }

       public Builder clearExposureCompensationStep() {
          this.copyOnWrite();
          this.instance.clearExposureCompensationStep();
          return this;
       }

       @Override
       public int getHardwareSupportLevelValue() {
          return this.instance.getHardwareSupportLevelValue();
       }

       public Builder setHardwareSupportLevelValue(int value) {
          this.copyOnWrite();
          this.instance.setHardwareSupportLevelValue(value);
          return this;
       }

       @Override
       public HardwareSupportLevel getHardwareSupportLevel() {
          return this.instance.getHardwareSupportLevel();
       }

       public Builder setHardwareSupportLevel(HardwareSupportLevel value) {
          this.copyOnWrite();
          this.instance.setHardwareSupportLevel(value);
          return this;
       }

       public Builder clearHardwareSupportLevel() {
          this.copyOnWrite();
          this.instance.clearHardwareSupportLevel();
          return this;
       }

       @Override
       public List<FpsRange> getSupportedPreviewFpsRangeList() {
          // The wrapper blocks changes through the returned list, so every edit has to go through
          // the builder methods that call copyOnWrite first.
          return Collections.unmodifiableList(this.instance.getSupportedPreviewFpsRangeList());
       }

       @Override
       public int getSupportedPreviewFpsRangeCount() {
          return this.instance.getSupportedPreviewFpsRangeCount();
       }

       @Override
       public FpsRange getSupportedPreviewFpsRange(int index) {
          return this.instance.getSupportedPreviewFpsRange(index);
       }

       public Builder setSupportedPreviewFpsRange(int index, FpsRange value) {
          this.copyOnWrite();
          // Goes through the static entry point because the instance's list mutators are private.
          CameraApiCheckResult.setSupportedPreviewFpsRange(this.instance, index, value);
          return this;
       }

       public Builder setSupportedPreviewFpsRange(int index, FpsRange.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.setSupportedPreviewFpsRange(this.instance, index, builderForValue);
          return this;
       }

       public Builder addSupportedPreviewFpsRange(FpsRange value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewFpsRange(this.instance, value);
          return this;
       }

       public Builder addSupportedPreviewFpsRange(int index, FpsRange value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewFpsRange(this.instance, index, value);
          return this;
       }

       public Builder addSupportedPreviewFpsRange(FpsRange.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewFpsRange(this.instance, builderForValue);
          return this;
       }

       public Builder addSupportedPreviewFpsRange(int index, FpsRange.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewFpsRange(this.instance, index, builderForValue);
          return this;
       }

       public Builder addAllSupportedPreviewFpsRange(Iterable<? extends FpsRange> values) {
          this.copyOnWrite();
          // Called directly because addAll is package-private. Null elements in values cause a
          // NullPointerException.
          this.instance.addAllSupportedPreviewFpsRange(values);
          return this;
       }

       public Builder clearSupportedPreviewFpsRange() {
          this.copyOnWrite();
          // Puts the shared empty list into the builder's own instance. Lists already handed out
          // keep their elements.
          this.instance.clearSupportedPreviewFpsRange();
          return this;
       }

       public Builder removeSupportedPreviewFpsRange(int index) {
          this.copyOnWrite();
          // An index outside 0..count-1 throws, after copyOnWrite has already run.
          this.instance.removeSupportedPreviewFpsRange(index);
          return this;
       }

       @Override
       public List<Resolution> getSupportedPreviewResolutionList() {
          // Same read-only wrapper as for the frame-rate list; edits go through the add, set and
          // remove methods.
          return Collections.unmodifiableList(this.instance.getSupportedPreviewResolutionList());
       }

       @Override
       public int getSupportedPreviewResolutionCount() {
          return this.instance.getSupportedPreviewResolutionCount();
       }

       @Override
       public Resolution getSupportedPreviewResolution(int index) {
          return this.instance.getSupportedPreviewResolution(index);
       }

       public Builder setSupportedPreviewResolution(int index, Resolution value) {
          this.copyOnWrite();
          // A null Resolution throws from the private setter, leaving the list unchanged.
          CameraApiCheckResult.setSupportedPreviewResolution(this.instance, index, value);
          return this;
       }

       public Builder setSupportedPreviewResolution(int index, Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.setSupportedPreviewResolution(this.instance, index, builderForValue);
          return this;
       }

       public Builder addSupportedPreviewResolution(Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewResolution(this.instance, value);
          return this;
       }

       public Builder addSupportedPreviewResolution(int index, Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewResolution(this.instance, index, value);
          return this;
       }

       public Builder addSupportedPreviewResolution(Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewResolution(this.instance, builderForValue);
          return this;
       }

       public Builder addSupportedPreviewResolution(int index, Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPreviewResolution(this.instance, index, builderForValue);
          return this;
       }

       public Builder addAllSupportedPreviewResolution(Iterable<? extends Resolution> values) {
          this.copyOnWrite();
          // Appends in iteration order to the builder's own list, which is copied first if it was
          // frozen.
          this.instance.addAllSupportedPreviewResolution(values);
          return this;
       }

       public Builder clearSupportedPreviewResolution() {
          this.copyOnWrite();
          this.instance.clearSupportedPreviewResolution();
          return this;
       }

       public Builder removeSupportedPreviewResolution(int index) {
          this.copyOnWrite();
          this.instance.removeSupportedPreviewResolution(index);
          return this;
       }

       @Override
       public List<Resolution> getSupportedVideoResolutionList() {
          // Read-only view of the video resolutions held by the current instance.
          return Collections.unmodifiableList(this.instance.getSupportedVideoResolutionList());
       }

       @Override
       public int getSupportedVideoResolutionCount() {
          return this.instance.getSupportedVideoResolutionCount();
       }

       @Override
       public Resolution getSupportedVideoResolution(int index) {
          return this.instance.getSupportedVideoResolution(index);
       }

       public Builder setSupportedVideoResolution(int index, Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.setSupportedVideoResolution(this.instance, index, value);
          return this;
       }

       public Builder setSupportedVideoResolution(int index, Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.setSupportedVideoResolution(this.instance, index, builderForValue);
          return this;
       }

       public Builder addSupportedVideoResolution(Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedVideoResolution(this.instance, value);
          return this;
       }

       public Builder addSupportedVideoResolution(int index, Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedVideoResolution(this.instance, index, value);
          return this;
       }

       public Builder addSupportedVideoResolution(Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedVideoResolution(this.instance, builderForValue);
          return this;
       }

       public Builder addSupportedVideoResolution(int index, Resolution.Builder builderForValue) {
          this.copyOnWrite();
          // Inserts a snapshot built from the builder at index and shifts later entries right.
          CameraApiCheckResult.addSupportedVideoResolution(this.instance, index, builderForValue);
          return this;
       }

       public Builder addAllSupportedVideoResolution(Iterable<? extends Resolution> values) {
          this.copyOnWrite();
          this.instance.addAllSupportedVideoResolution(values);
          return this;
       }

       public Builder clearSupportedVideoResolution() {
          this.copyOnWrite();
          this.instance.clearSupportedVideoResolution();
          return this;
       }

       public Builder removeSupportedVideoResolution(int index) {
          this.copyOnWrite();
          this.instance.removeSupportedVideoResolution(index);
          return this;
       }

       @Override
       public List<Resolution> getSupportedPictureResolutionList() {
          // Read-only view of the picture resolutions held by the current instance.
          return Collections.unmodifiableList(this.instance.getSupportedPictureResolutionList());
       }

       @Override
       public int getSupportedPictureResolutionCount() {
          return this.instance.getSupportedPictureResolutionCount();
       }

       @Override
       public Resolution getSupportedPictureResolution(int index) {
          return this.instance.getSupportedPictureResolution(index);
       }

       public Builder setSupportedPictureResolution(int index, Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.setSupportedPictureResolution(this.instance, index, value);
          return this;
       }

       public Builder setSupportedPictureResolution(int index, Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.setSupportedPictureResolution(this.instance, index, builderForValue);
          return this;
       }

       public Builder addSupportedPictureResolution(Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPictureResolution(this.instance, value);
          return this;
       }

       public Builder addSupportedPictureResolution(int index, Resolution value) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPictureResolution(this.instance, index, value);
          return this;
       }

       public Builder addSupportedPictureResolution(Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPictureResolution(this.instance, builderForValue);
          return this;
       }

       public Builder addSupportedPictureResolution(int index, Resolution.Builder builderForValue) {
          this.copyOnWrite();
          CameraApiCheckResult.addSupportedPictureResolution(this.instance, index, builderForValue);
          return this;
       }

       public Builder addAllSupportedPictureResolution(Iterable<? extends Resolution> values) {
          this.copyOnWrite();
          this.instance.addAllSupportedPictureResolution(values);
          return this;
       }

       public Builder clearSupportedPictureResolution() {
          this.copyOnWrite();
          this.instance.clearSupportedPictureResolution();
          // Resets only the builder's instance. Messages built earlier keep their picture
          // resolution lists.
          return this;
       }

       public Builder removeSupportedPictureResolution(int index) {
          this.copyOnWrite();
          // Removes one entry and shifts later ones left; an invalid index throws
          // IndexOutOfBoundsException.
          this.instance.removeSupportedPictureResolution(index);
          return this;
       }
    }
}
