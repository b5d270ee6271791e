package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite$Builder;

import java.util.Collections;
import java.util.List;

/**
 * Mutable front for CameraApiCheckResult. It holds one message instance and forwards every getter
 * and setter to it. Every mutator calls copyOnWrite first, so a message already returned by
 * build() is not changed by later calls on this builder.
 */
public final class CameraApiCheckResult$Builder extends GeneratedMessageLite$Builder<CameraApiCheckResult, CameraApiCheckResult$Builder> implements CameraApiCheckResultOrBuilder {
   /**
    * Package-private: builders come from CameraApiCheckResult.newBuilder() or toBuilder(). The
    * builder starts on the immutable default instance, which copyOnWrite replaces before the first
    * change.
    */
   CameraApiCheckResult$Builder() {
      super(CameraApiCheckResult.DEFAULT_INSTANCE);
   }

   @Override
   public int getApiVersionValue() {
      // Getters read the current instance directly and never copy.
      return ((CameraApiCheckResult)this.instance).getApiVersionValue();
   }

   public CameraApiCheckResult$Builder setApiVersionValue(int value) {
      // copyOnWrite must run before the setter. Calling the setter first could write into an
      // instance that a built message or DEFAULT_INSTANCE still uses.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setApiVersionValue(value);
      // Returns this so calls can be chained.
      return this;
   }

   @Override
   public CameraApiVersion getApiVersion() {
      return ((CameraApiCheckResult)this.instance).getApiVersion();
   }

   public CameraApiCheckResult$Builder setApiVersion(CameraApiVersion value) {
      // A null value throws NullPointerException from the message's setter after the copy, and the
      // field keeps its old value.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setApiVersion(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearApiVersion() {
      // Resets to 0, the value a new message holds.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearApiVersion();
      return this;
   }

   @Override
   public String getCameraId() {
      return ((CameraApiCheckResult)this.instance).getCameraId();
   }

   @Override
   public ByteString getCameraIdBytes() {
      return ((CameraApiCheckResult)this.instance).getCameraIdBytes();
   }

   public CameraApiCheckResult$Builder setCameraId(String value) {
      // Null throws NullPointerException; the previous id is kept.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setCameraId(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearCameraId() {
      // Resets to the empty string, which writeTo leaves out.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearCameraId();
      return this;
   }

   public CameraApiCheckResult$Builder setCameraIdBytes(ByteString value) {
      // Bytes that are not valid UTF-8 throw IllegalArgumentException and leave the id unchanged.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setCameraIdBytes(value);
      return this;
   }

   @Override
   public int getCameraFacingValue() {
      return ((CameraApiCheckResult)this.instance).getCameraFacingValue();
   }

   /**
    * Any int is accepted, including numbers with no CameraFacing constant; getCameraFacing then
    * reports UNRECOGNIZED.
    */
   public CameraApiCheckResult$Builder setCameraFacingValue(int value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setCameraFacingValue(value);
      return this;
   }

   @Override
   public CameraFacing getCameraFacing() {
      return ((CameraApiCheckResult)this.instance).getCameraFacing();
   }

   public CameraApiCheckResult$Builder setCameraFacing(CameraFacing value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setCameraFacing(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearCameraFacing() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearCameraFacing();
      return this;
   }

   @Override
   public boolean getIsVideoStabilizationSupported() {
      return ((CameraApiCheckResult)this.instance).getIsVideoStabilizationSupported();
   }

   public CameraApiCheckResult$Builder setIsVideoStabilizationSupported(boolean value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setIsVideoStabilizationSupported(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearIsVideoStabilizationSupported() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearIsVideoStabilizationSupported();
      return this;
   }

   @Override
   public boolean getIsAutoExposureLockSupported() {
      return ((CameraApiCheckResult)this.instance).getIsAutoExposureLockSupported();
   }

   public CameraApiCheckResult$Builder setIsAutoExposureLockSupported(boolean value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setIsAutoExposureLockSupported(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearIsAutoExposureLockSupported() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearIsAutoExposureLockSupported();
      return this;
   }

   @Override
   public boolean getIsAutoWhiteBalanceLockSupported() {
      return ((CameraApiCheckResult)this.instance).getIsAutoWhiteBalanceLockSupported();
   }

   public CameraApiCheckResult$Builder setIsAutoWhiteBalanceLockSupported(boolean value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setIsAutoWhiteBalanceLockSupported(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearIsAutoWhiteBalanceLockSupported() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearIsAutoWhiteBalanceLockSupported();
      return this;
   }

   @Override
   public int getMaxNumFocusAreas() {
      return ((CameraApiCheckResult)this.instance).getMaxNumFocusAreas();
   }

   public CameraApiCheckResult$Builder setMaxNumFocusAreas(int value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setMaxNumFocusAreas(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearMaxNumFocusAreas() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearMaxNumFocusAreas();
      return this;
   }

   @Override
   public int getMaxNumMeteringAreas() {
      return ((CameraApiCheckResult)this.instance).getMaxNumMeteringAreas();
   }

   public CameraApiCheckResult$Builder setMaxNumMeteringAreas(int value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setMaxNumMeteringAreas(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearMaxNumMeteringAreas() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearMaxNumMeteringAreas();
      return this;
   }

   @Override
   public float getExposureCompensationStep() {
      return ((CameraApiCheckResult)this.instance).getExposureCompensationStep();
   }

   /**
    * Only an exact zero (or -0F) is left out when the message is written.
    */
   public CameraApiCheckResult$Builder setExposureCompensationStep(float value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setExposureCompensationStep(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearExposureCompensationStep() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearExposureCompensationStep();
      return this;
   }

   @Override
   public int getHardwareSupportLevelValue() {
      return ((CameraApiCheckResult)this.instance).getHardwareSupportLevelValue();
   }

   /**
    * Any int is accepted; getHardwareSupportLevel maps unknown numbers to UNRECOGNIZED.
    */
   public CameraApiCheckResult$Builder setHardwareSupportLevelValue(int value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setHardwareSupportLevelValue(value);
      return this;
   }

   @Override
   public HardwareSupportLevel getHardwareSupportLevel() {
      return ((CameraApiCheckResult)this.instance).getHardwareSupportLevel();
   }

   public CameraApiCheckResult$Builder setHardwareSupportLevel(HardwareSupportLevel value) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).setHardwareSupportLevel(value);
      return this;
   }

   public CameraApiCheckResult$Builder clearHardwareSupportLevel() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearHardwareSupportLevel();
      return this;
   }

   @Override
   public List<FpsRange> getSupportedPreviewFpsRangeList() {
      // Wrapped as unmodifiable because the instance's list can be modifiable while building.
      // Changes must go through the builder methods so copyOnWrite runs first. The wrapper is a
      // view, not a copy.
      return Collections.unmodifiableList(((CameraApiCheckResult)this.instance).getSupportedPreviewFpsRangeList());
   }

   @Override
   public int getSupportedPreviewFpsRangeCount() {
      return ((CameraApiCheckResult)this.instance).getSupportedPreviewFpsRangeCount();
   }

   @Override
   public FpsRange getSupportedPreviewFpsRange(int index) {
      // An index outside 0..count-1 throws IndexOutOfBoundsException.
      return ((CameraApiCheckResult)this.instance).getSupportedPreviewFpsRange(index);
   }

   public CameraApiCheckResult$Builder setSupportedPreviewFpsRange(int index, FpsRange value) {
      this.copyOnWrite();
      // Goes through the static entry point because the instance's list mutators are private.
      CameraApiCheckResult.setSupportedPreviewFpsRange((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder setSupportedPreviewFpsRange(int index, FpsRange$Builder builderForValue) {
      this.copyOnWrite();
      // The element is the result of builderForValue.build() at this moment; later changes to that
      // builder are not seen.
      CameraApiCheckResult.setSupportedPreviewFpsRange((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewFpsRange(FpsRange value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewFpsRange((CameraApiCheckResult)this.instance, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewFpsRange(int index, FpsRange value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewFpsRange((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewFpsRange(FpsRange$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewFpsRange((CameraApiCheckResult)this.instance, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewFpsRange(int index, FpsRange$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewFpsRange((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addAllSupportedPreviewFpsRange(Iterable<? extends FpsRange> values) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).addAllSupportedPreviewFpsRange(values);
      return this;
   }

   public CameraApiCheckResult$Builder clearSupportedPreviewFpsRange() {
      // Replaces the list with the immutable empty list instead of clearing it in place.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearSupportedPreviewFpsRange();
      return this;
   }

   public CameraApiCheckResult$Builder removeSupportedPreviewFpsRange(int index) {
      // Later elements move down one position.
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).removeSupportedPreviewFpsRange(index);
      return this;
   }

   @Override
   public List<Resolution> getSupportedPreviewResolutionList() {
      // Unmodifiable view, as with getSupportedPreviewFpsRangeList; change the list only through
      // the builder methods.
      return Collections.unmodifiableList(((CameraApiCheckResult)this.instance).getSupportedPreviewResolutionList());
   }

   @Override
   public int getSupportedPreviewResolutionCount() {
      return ((CameraApiCheckResult)this.instance).getSupportedPreviewResolutionCount();
   }

   @Override
   public Resolution getSupportedPreviewResolution(int index) {
      return ((CameraApiCheckResult)this.instance).getSupportedPreviewResolution(index);
   }

   public CameraApiCheckResult$Builder setSupportedPreviewResolution(int index, Resolution value) {
      this.copyOnWrite();
      // Static entry point, as the list mutators on the message are private.
      CameraApiCheckResult.setSupportedPreviewResolution((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder setSupportedPreviewResolution(int index, Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.setSupportedPreviewResolution((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewResolution(Resolution value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewResolution((CameraApiCheckResult)this.instance, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewResolution(int index, Resolution value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewResolution((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewResolution(Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewResolution((CameraApiCheckResult)this.instance, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPreviewResolution(int index, Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPreviewResolution((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addAllSupportedPreviewResolution(Iterable<? extends Resolution> values) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).addAllSupportedPreviewResolution(values);
      return this;
   }

   public CameraApiCheckResult$Builder clearSupportedPreviewResolution() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearSupportedPreviewResolution();
      return this;
   }

   public CameraApiCheckResult$Builder removeSupportedPreviewResolution(int index) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).removeSupportedPreviewResolution(index);
      return this;
   }

   @Override
   public List<Resolution> getSupportedVideoResolutionList() {
      // Unmodifiable view over the instance's current list.
      return Collections.unmodifiableList(((CameraApiCheckResult)this.instance).getSupportedVideoResolutionList());
   }

   @Override
   public int getSupportedVideoResolutionCount() {
      return ((CameraApiCheckResult)this.instance).getSupportedVideoResolutionCount();
   }

   @Override
   public Resolution getSupportedVideoResolution(int index) {
      return ((CameraApiCheckResult)this.instance).getSupportedVideoResolution(index);
   }

   public CameraApiCheckResult$Builder setSupportedVideoResolution(int index, Resolution value) {
      this.copyOnWrite();
      // Static entry point, as the list mutators on the message are private.
      CameraApiCheckResult.setSupportedVideoResolution((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder setSupportedVideoResolution(int index, Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.setSupportedVideoResolution((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedVideoResolution(Resolution value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedVideoResolution((CameraApiCheckResult)this.instance, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedVideoResolution(int index, Resolution value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedVideoResolution((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedVideoResolution(Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedVideoResolution((CameraApiCheckResult)this.instance, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedVideoResolution(int index, Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedVideoResolution((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addAllSupportedVideoResolution(Iterable<? extends Resolution> values) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).addAllSupportedVideoResolution(values);
      return this;
   }

   public CameraApiCheckResult$Builder clearSupportedVideoResolution() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearSupportedVideoResolution();
      return this;
   }

   public CameraApiCheckResult$Builder removeSupportedVideoResolution(int index) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).removeSupportedVideoResolution(index);
      return this;
   }

   @Override
   public List<Resolution> getSupportedPictureResolutionList() {
      // Unmodifiable view over the instance's current list.
      return Collections.unmodifiableList(((CameraApiCheckResult)this.instance).getSupportedPictureResolutionList());
   }

   @Override
   public int getSupportedPictureResolutionCount() {
      return ((CameraApiCheckResult)this.instance).getSupportedPictureResolutionCount();
   }

   @Override
   public Resolution getSupportedPictureResolution(int index) {
      return ((CameraApiCheckResult)this.instance).getSupportedPictureResolution(index);
   }

   public CameraApiCheckResult$Builder setSupportedPictureResolution(int index, Resolution value) {
      this.copyOnWrite();
      // Static entry point, as the list mutators on the message are private.
      CameraApiCheckResult.setSupportedPictureResolution((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder setSupportedPictureResolution(int index, Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.setSupportedPictureResolution((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPictureResolution(Resolution value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPictureResolution((CameraApiCheckResult)this.instance, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPictureResolution(int index, Resolution value) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPictureResolution((CameraApiCheckResult)this.instance, index, value);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPictureResolution(Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPictureResolution((CameraApiCheckResult)this.instance, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addSupportedPictureResolution(int index, Resolution$Builder builderForValue) {
      this.copyOnWrite();
      CameraApiCheckResult.addSupportedPictureResolution((CameraApiCheckResult)this.instance, index, builderForValue);
      return this;
   }

   public CameraApiCheckResult$Builder addAllSupportedPictureResolution(Iterable<? extends Resolution> values) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).addAllSupportedPictureResolution(values);
      return this;
   }

   public CameraApiCheckResult$Builder clearSupportedPictureResolution() {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).clearSupportedPictureResolution();
      return this;
   }

   public CameraApiCheckResult$Builder removeSupportedPictureResolution(int index) {
      this.copyOnWrite();
      ((CameraApiCheckResult)this.instance).removeSupportedPictureResolution(index);
      return this;
   }
}
