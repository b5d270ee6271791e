/*
 * Read accessors shared by FaceData and FaceData.Builder, so code can read a finished face record
 * or one still being built.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FaceDataOrBuilder extends
    MessageLiteOrBuilder {

  float getTrackId();

  float getIndex();

  float getConfidence();

  boolean hasRect();

  Rect getRect();

  boolean hasPose();

  FacePose getPose();

  boolean hasLandmark();

  FaceLandmark getLandmark();

  boolean hasOriginalRect();

  Rect getOriginalRect();
}
