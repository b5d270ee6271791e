/*
 * Declares read accessors for a video frame attributes message: each message-typed field pairs a
 * has check with its getter, faces is a list with indexed and count access, and two fields come
 * both as an int and as a typed object.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface VideoFrameAttributesOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasMatadata();
  com.kwai.camerasdk.models.MetaData getMatadata();

  boolean hasArkitData();
  com.kwai.camerasdk.models.ARKitData getArkitData();

  float getFov();

  boolean getFromFrontCamera();

  boolean hasTransform();
  com.kwai.camerasdk.models.Transform getTransform();

  java.util.List<com.kwai.camerasdk.models.FaceData> 
      getFacesList();
  com.kwai.camerasdk.models.FaceData getFaces(int index);
  int getFacesCount();

  boolean getIsCaptured();

  boolean getIsArFrame();

  int getColorSpaceValue();
  com.kwai.camerasdk.models.ColorSpace getColorSpace();

  int getDisplayLayoutOverrideValue();
  com.kwai.camerasdk.models.DisplayLayout getDisplayLayoutOverride();
}
