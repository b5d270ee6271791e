package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * This is the read side shared by Transform and its builder. Scaled width and height are unsigned
 * on the wire but are returned as signed int.
 */
public interface TransformOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 rotation = 1;</code>
   */
  int getRotation();

  /**
   * <code>bool mirror = 2;</code>
   */
  boolean getMirror();

  /**
   * <code>bool vertical_flip = 3;</code>
   */
  boolean getVerticalFlip();

  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  int getScaledWidth();

  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  int getScaledHeight();

  /**
   * <code>float crop_width_frac = 6;</code>
   */
  float getCropWidthFrac();

  /**
   * <code>float crop_height_frac = 7;</code>
   */
  float getCropHeightFrac();

  /**
   * <code>float crop_x_frac = 8;</code>
   */
  float getCropXFrac();

  /**
   * <code>float crop_y_frac = 9;</code>
   */
  float getCropYFrac();
}
