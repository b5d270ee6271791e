package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builder holds a Transform and changes it through the package-private setters. Every setter
 * and clearer calls copyOnWrite first, so messages already returned by build() keep their values.
 * The mutators return this so calls can be chained.
 */
public final class Transform$Builder extends
    GeneratedMessageLite.Builder<
        com.kwai.camerasdk.models.Transform, com.kwai.camerasdk.models.Transform$Builder> implements
    com.kwai.camerasdk.models.TransformOrBuilder {
  // Construct using com.kwai.camerasdk.models.Transform.newBuilder()
  Transform$Builder() {
    // The builder starts from the shared default instance. The first copyOnWrite makes a private
    // copy before any field is written.
    super(Transform.DEFAULT_INSTANCE);
  }


  /**
   * <code>int32 rotation = 1;</code>
   */
  @Override
  public int getRotation() {
    // Getters read the current instance without copying, so they reflect every earlier set and
    // clear.
    return instance.getRotation();
  }
  /**
   * <code>int32 rotation = 1;</code>
   */
  public Transform$Builder setRotation(int value) {
    // Setting 0, false or 0F has the same effect as clearing, because default values are never
    // serialized.
    copyOnWrite();
    instance.setRotation(value);
    return this;
  }
  /**
   * <code>int32 rotation = 1;</code>
   */
  public Transform$Builder clearRotation() {
    copyOnWrite();
    instance.clearRotation();
    return this;
  }

  /**
   * <code>bool mirror = 2;</code>
   */
  @Override
  public boolean getMirror() {
    return instance.getMirror();
  }
  /**
   * <code>bool mirror = 2;</code>
   */
  public Transform$Builder setMirror(boolean value) {
    copyOnWrite();
    instance.setMirror(value);
    return this;
  }
  /**
   * <code>bool mirror = 2;</code>
   */
  public Transform$Builder clearMirror() {
    copyOnWrite();
    instance.clearMirror();
    return this;
  }

  /**
   * <code>bool vertical_flip = 3;</code>
   */
  @Override
  public boolean getVerticalFlip() {
    return instance.getVerticalFlip();
  }
  /**
   * <code>bool vertical_flip = 3;</code>
   */
  public Transform$Builder setVerticalFlip(boolean value) {
    copyOnWrite();
    instance.setVerticalFlip(value);
    return this;
  }
  /**
   * <code>bool vertical_flip = 3;</code>
   */
  public Transform$Builder clearVerticalFlip() {
    copyOnWrite();
    instance.clearVerticalFlip();
    return this;
  }

  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  @Override
  public int getScaledWidth() {
    return instance.getScaledWidth();
  }
  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  public Transform$Builder setScaledWidth(int value) {
    // Any int is accepted. Negative values are serialized as unsigned 32-bit numbers, so -1 is
    // written as 4294967295 in five varint bytes.
    copyOnWrite();
    instance.setScaledWidth(value);
    return this;
  }
  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  public Transform$Builder clearScaledWidth() {
    copyOnWrite();
    instance.clearScaledWidth();
    return this;
  }

  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  @Override
  public int getScaledHeight() {
    return instance.getScaledHeight();
  }
  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  public Transform$Builder setScaledHeight(int value) {
    copyOnWrite();
    instance.setScaledHeight(value);
    return this;
  }
  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  public Transform$Builder clearScaledHeight() {
    copyOnWrite();
    instance.clearScaledHeight();
    return this;
  }

  /**
   * <code>float crop_width_frac = 6;</code>
   */
  @Override
  public float getCropWidthFrac() {
    return instance.getCropWidthFrac();
  }
  /**
   * <code>float crop_width_frac = 6;</code>
   */
  public Transform$Builder setCropWidthFrac(float value) {
    copyOnWrite();
    instance.setCropWidthFrac(value);
    return this;
  }
  /**
   * <code>float crop_width_frac = 6;</code>
   */
  public Transform$Builder clearCropWidthFrac() {
    copyOnWrite();
    instance.clearCropWidthFrac();
    return this;
  }

  /**
   * <code>float crop_height_frac = 7;</code>
   */
  @Override
  public float getCropHeightFrac() {
    return instance.getCropHeightFrac();
  }
  /**
   * <code>float crop_height_frac = 7;</code>
   */
  public Transform$Builder setCropHeightFrac(float value) {
    copyOnWrite();
    instance.setCropHeightFrac(value);
    return this;
  }
  /**
   * <code>float crop_height_frac = 7;</code>
   */
  public Transform$Builder clearCropHeightFrac() {
    copyOnWrite();
    instance.clearCropHeightFrac();
    return this;
  }

  /**
   * <code>float crop_x_frac = 8;</code>
   */
  @Override
  public float getCropXFrac() {
    return instance.getCropXFrac();
  }
  /**
   * <code>float crop_x_frac = 8;</code>
   */
  public Transform$Builder setCropXFrac(float value) {
    copyOnWrite();
    instance.setCropXFrac(value);
    return this;
  }
  /**
   * <code>float crop_x_frac = 8;</code>
   */
  public Transform$Builder clearCropXFrac() {
    copyOnWrite();
    instance.clearCropXFrac();
    return this;
  }

  /**
   * <code>float crop_y_frac = 9;</code>
   */
  @Override
  public float getCropYFrac() {
    return instance.getCropYFrac();
  }
  /**
   * <code>float crop_y_frac = 9;</code>
   */
  public Transform$Builder setCropYFrac(float value) {
    copyOnWrite();
    instance.setCropYFrac(value);
    return this;
  }
  /**
   * <code>float crop_y_frac = 9;</code>
   */
  public Transform$Builder clearCropYFrac() {
    copyOnWrite();
    instance.clearCropYFrac();
    return this;
  }


}
